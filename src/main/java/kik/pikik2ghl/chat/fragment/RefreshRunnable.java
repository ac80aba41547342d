/*
 * Runnable that reaches the chat info fragment through the ban error handler's owner and makes it
 * refresh its view. The chain of fields is read only when run, so it uses whatever fragment the
 * owner holds then.
 */
package kik.pikik2ghl.chat.fragment;

final class RefreshRunnable implements Runnable {
	final BanErrorHandler target;

	RefreshRunnable(BanErrorHandler banerrorhandler) {
		target = banerrorhandler;
	}

	@Override
	public void run() {
		// The member change is done: the chat info redraws with the new state.
		target.owner.chatInfoFragment.refreshView();
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
