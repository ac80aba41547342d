/*
 * Deferred action that, when run, adds one contact's thumbnail to the multiselect fragment's
 * selection list. The fragment and the contact are both fixed at construction, so each instance
 * always works on the same pair.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
/**
 * Runnable that selects one contact, identified by its Contact, in the multiselect fragment's
 * selection list.
 */
final class MultiselectDispatchTask implements Runnable
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    final KikMultiselectContactsListFragment multiselectFragment;
    /**
     * Contact passed to appendThumb on every run. Running the same instance twice passes the same
     * contact twice.
     */
    final Contact target;

    MultiselectDispatchTask(final KikMultiselectContactsListFragment multiselectFragment, final Contact target)
    {
        this.multiselectFragment = multiselectFragment;
        this.target = target;
    }

    @Override
    public final void run()
    {
        this.multiselectFragment.selectionList.appendThumb(this.target);
    }
}
