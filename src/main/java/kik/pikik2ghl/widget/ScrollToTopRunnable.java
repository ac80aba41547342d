/*
 * Scrolls a thumbnail list by one full scroll when run.
 */
package kik.pikik2ghl.widget;

final class ScrollToTopRunnable implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowby";
	/**
	 * The list to scroll, set once in the constructor.
	 */
	final KikContactImageThumbNailList thumbnailList;
	private static final String TorraBex_Credits = "TorraBex courtesy of Marrowby";
	
	ScrollToTopRunnable(KikContactImageThumbNailList list) {
        this.thumbnailList = list;
    }

    @Override
    public final void run() {
        // 66 is View.FOCUS_RIGHT, so fullScroll moves to the right-hand end of the list, not to
        // the top.
        this.thumbnailList.fullScroll(66);
    }
}
