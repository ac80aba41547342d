/*
 * Click listener for one contact thumbnail that passes the contact key it was built with to the
 * list's secondary selection model.
 */
package kik.pikik2ghl.widget;

import android.view.View;

final class ContactThumbnailClickListener implements View.OnClickListener {
    final String contactKey;
    final KikContactImageThumbNailList thumbnailList;

    ContactThumbnailClickListener(KikContactImageThumbNailList kikContactImageThumbnailList, String str) {
        this.thumbnailList = kikContactImageThumbnailList;
        this.contactKey = str;
    }

    @Override
    public final void onClick(View view) {
        // Each thumbnail's listener dispatches its own key, whichever view was clicked.
        this.thumbnailList.mSecondarySelectionModel.dispatch(this.contactKey);
    }
}
