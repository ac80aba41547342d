/*
 * Shows a short toast saying a corrupted video could not be attached, using the gallery's activity
 * as context.
 */
package kik.pikik2ghl.widget;

import android.widget.Toast;

import kik.pikik2ghl.R;

final class GalleryToastRunnable implements Runnable {
    final GalleryWidget gallery;

    GalleryToastRunnable(GalleryWidget galleryWidget) {
        this.gallery = galleryWidget;
    }

    @Override
    public final void run() {
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.gallery.activity, GalleryWidget.getString3(R.string.corrupted_video_could_not_attach), 0).show();
    }
}
