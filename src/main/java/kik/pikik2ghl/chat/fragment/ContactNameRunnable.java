/*
 * Defers adding a contact's temporary thumbnail to the multiselect fragment's selection list. The
 * fragment and name are captured at construction, and run() performs the add whenever the runnable
 * is executed.
 */
package kik.pikik2ghl.chat.fragment;

final class ContactNameRunnable
		implements Runnable
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final String contactName;
	final KikMultiselectContactsListFragment multiselectFragment;

	@Override
	public final void run()
	{
		// The name captured in the constructor is passed unchanged, so the thumbnail uses the
		// value from construction time, not one read at run time.
		multiselectFragment.selectionList.addTempThumb(contactName);
	}

	ContactNameRunnable(KikMultiselectContactsListFragment inFragment, String inContactName)
	{
		multiselectFragment = inFragment;
		contactName = inContactName;
	}
}
