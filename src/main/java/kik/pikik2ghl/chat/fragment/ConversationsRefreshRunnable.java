/*
 * A Runnable that lets the conversations fragment's updateMissedConvoButton be deferred: whoever
 * posts it gets that single call run later against the fragment captured at construction. It holds
 * no other state, so running it more than once repeats the update.
 */
package kik.pikik2ghl.chat.fragment;

final class ConversationsRefreshRunnable implements Runnable {

	ConversationsRefreshRunnable(KikConversationsFragment conversationsFragment) {
		this.conversationsFragment = conversationsFragment;
	}

	final KikConversationsFragment conversationsFragment;

	@Override
	public final void run() {
		conversationsFragment.updateMissedConvoButton();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
