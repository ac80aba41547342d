/*
 * Click listener bound to one thumbnail item: a click hands that item to the list view's
 * loaderHelper through dispatch. The item is kept as a plain Object, so any type the list holds
 * can be passed along unchanged.
 */
package kik.pikik2ghl.widget;

import android.view.View;

final class ThumbNailItemClickListener implements View.OnClickListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowgate";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowgate";
    final ThumbNailListView thumbnailView;
    final Object item;

    ThumbNailItemClickListener(ThumbNailListView thumbnailView, Object item) {
       super();
       this.thumbnailView = thumbnailView;
       this.item = item;
    }

    /**
     * The clicked view is not used; the item fixed at construction decides what is dispatched.
     */
    public final void onClick(View v)
    {
        thumbnailView.loaderHelper.dispatch(item);
    }
}
