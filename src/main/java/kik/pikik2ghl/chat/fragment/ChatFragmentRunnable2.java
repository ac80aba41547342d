/*
 * Runs on a KikChatFragment the steps that put a loaded chat on screen, in a fixed order. It
 * prepares the layout and fires the loaded hook, then removes the media item area. It refreshes
 * the messages and hides the loading indicator, and only after that fires the finished hook.
 */
package kik.pikik2ghl.chat.fragment;

final class ChatFragmentRunnable2 implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

    final KikChatFragment fragment;

    ChatFragmentRunnable2(KikChatFragment kikChatFragment) {
        this.fragment = kikChatFragment;
    }

    @Override
    public final void run() {
        this.fragment.prepareLayout();
        KikChatFragment.onChatLoaded(this.fragment);
        // 8 is View.GONE, so the media item area is taken out of the layout rather than only made
        // invisible.
        this.fragment._mediaItemArea.setVisibility(8);
        this.fragment.refreshMessages();
        // Loading is hidden after the refresh, so the indicator stays up while messages are
        // refreshed.
        this.fragment.hideLoading();
        KikChatFragment.onChatFinished(this.fragment);
    }
}
