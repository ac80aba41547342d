package kik.pikik2ghl.chat.fragment;

final class DeferredRefreshRunnable
implements Runnable
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final ContactsLoadCallback fragment;
	
	DeferredRefreshRunnable(ContactsLoadCallback contactsloadcallback) {
		fragment = contactsloadcallback;
	}

	/**
	 * The chain is read when this runs, so addToBlockFragment must be set by then. This restores the
	 * saved search query and focus.
	 */
	@Override
	public final void run() {
		fragment.parentFragment.addToBlockFragment.restoreQueryAndFocus();
	}
}
