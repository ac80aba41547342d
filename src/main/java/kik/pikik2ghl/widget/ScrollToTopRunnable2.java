/*
 * Runnable that calls fullScroll on the contact thumbnail list, passing the direction code 66.
 */
package kik.pikik2ghl.widget;

final class ScrollToTopRunnable2 implements Runnable {
    final KikContactImageThumbNailList thumbnailList;

    ScrollToTopRunnable2(KikContactImageThumbNailList kikContactImageThumnailList) {
        this.thumbnailList = kikContactImageThumnailList;
    }

    @Override
    public final void run() {
        this.thumbnailList.fullScroll(66);
    }
}
