/*
 * Runnable that forwards to runDelayedAction on the chat fragment reached through the row
 * handler's chatFragment field.
 */
package kik.pikik2ghl.chat.fragment;

final class DelayedActionRunnable
implements Runnable
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final ConversationsRowHandler fragment;
	
	DelayedActionRunnable(ConversationsRowHandler listener)
	{
		fragment = listener;
	}

	@Override
	public final void run() {
		// The chain is read when this runs, so chatFragment must be set by then or the call throws
		// NullPointerException.
		fragment.chatFragment.runDelayedAction();
	}
}
