/*
 * Defers removal of a temporary view from the multiselect fragment's selectionList: the key is
 * captured at construction, and removeTempView is called with it only when run executes.
 */
package kik.pikik2ghl.chat.fragment;

final class MultiselectRunnable implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    final KikMultiselectContactsListFragment multiselectFragment;
    /**
     * A final reference fixed at construction, so this task always removes the temp view for the
     * key it was created with.
     */
    final String selectedKey;

    MultiselectRunnable(KikMultiselectContactsListFragment fragment, String str) {
        this.multiselectFragment = fragment;
        this.selectedKey = str;
    }

    @Override
    public final void run() {
        this.multiselectFragment.selectionList.removeTempView(this.selectedKey);
    }
}
