/*
 * Runnable that, when run, asks the chat fragment reached through the stored host listener to
 * dismiss the one dialog fragment captured at construction, so the dismissal happens on whatever
 * thread or queue later runs it.
 */
package kik.pikik2ghl.chat.fragment;

final class DialogDismissRunnable implements Runnable {
	final ChatDialogListener host;
	final KikDialogFragment dialogFragment;

	DialogDismissRunnable(ChatDialogListener chatdialoglistener, KikDialogFragment kikdialogfragment) {
		host = chatdialoglistener;
		dialogFragment = kikdialogfragment;
	}

	@Override
	public void run() {
		// host.chatFragment is read at run time, so it dismisses through whatever fragment the
		// host holds at that moment.
		host.chatFragment.dismissDialog(dialogFragment);
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
