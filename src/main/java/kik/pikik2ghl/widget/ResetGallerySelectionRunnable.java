/*
 * Runnable that moves the gallery grid's selection back to the first item, position 0.
 */
package kik.pikik2ghl.widget;

final class ResetGallerySelectionRunnable implements Runnable {
    final GalleryWidget gallery;

    ResetGallerySelectionRunnable(GalleryWidget galleryWidget) {
        this.gallery = galleryWidget;
    }

    @Override
    public final void run() {
        this.gallery._grid.setSelection(0);
    }
}
