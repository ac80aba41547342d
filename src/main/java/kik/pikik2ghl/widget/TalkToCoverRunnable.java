package kik.pikik2ghl.widget;

/**
 * Posted work that checks its view's state again before acting.
 */
final class TalkToCoverRunnable
        implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
    final TalkToCoverView view;

    @Override
    final public void run() {
        // Does nothing unless both the inflated view and the context are set, so a late run after
        // either is cleared is a no-op.
        if ((view.inflatedView != null) && (view.context != null)) {
            TalkToCoverView.collapseCover(view);
        }
    }

    TalkToCoverRunnable(TalkToCoverView paramTalkToCoverView) {
        view = paramTalkToCoverView;
    }
}
