/*
 * Runnable that shows the video play icon of the fragment held by a VideoPlaybackLimitTask and
 * sets the key-frame view's position to its current position.
 */
package kik.pikik2ghl.chat.fragment;

final class VideoPlayIconRunnable implements Runnable {

    final VideoPlaybackLimitTask owner;

    VideoPlayIconRunnable(VideoPlaybackLimitTask videoplaybacklimittask) {
        owner = videoplaybacklimittask;
    }

    public final void run() {
        // 0 is View.VISIBLE, so the icon becomes visible; like any view change, this must run on
        // the thread that owns the view.
        owner.fragment._videoPlayIcon.setVisibility(0);
        // The value passed in is the one just read from the same view, so the position stays the
        // same while setPosition is still called with it.
        owner.fragment._videoKeyFrameView.setPosition(owner.fragment._videoKeyFrameView.getPosition());
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
