/*
 * Refresh listener for the chat fragment. It clears pending state, redraws the views, restores the
 * default input mode and then runs one more static step on the fragment, always in that order.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatFragmentCallback2
implements KikChatFragment.RefreshListener {
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final KikChatFragment fragment;
	
	ChatFragmentCallback2(KikChatFragment kikchatfragment)
    {
        fragment = kikchatfragment;
    }

	@Override
	public final void onRefresh() {
	    fragment.clearPendingState();
	    fragment.refreshViews();
	    fragment.setInputMode(KikChatFragment.getDefaultInputMode());
	    // Runs last, after the input mode has been reset.
	    KikChatFragment.access$11300(fragment);
	}
}
