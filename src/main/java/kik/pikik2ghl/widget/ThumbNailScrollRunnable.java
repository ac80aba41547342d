/*
 * Deferred task that scrolls a ThumbNailListView all the way to one end, so the scroll can be
 * posted to run on a later frame.
 */
package kik.pikik2ghl.widget;

final class ThumbNailScrollRunnable implements Runnable {
    final ThumbNailListView listView;

    ThumbNailScrollRunnable(ThumbNailListView view) {
        this.listView = view;
    }

    @Override
    public final void run() {
        // 66 is View.FOCUS_RIGHT, so fullScroll jumps to the right edge of the horizontal content.
        this.listView.fullScroll(66);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
