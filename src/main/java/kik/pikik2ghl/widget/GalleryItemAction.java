/*
 * Action that, when its cancel hook fires, starts a preview thread through
 * GalleryWidget.startPreviewThread for the stored label, so the cancel callback leads to a new
 * preview rather than stopping work.
 */
package kik.pikik2ghl.widget;

final class GalleryItemAction implements GalleryWidget.Cancellable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final SavedPageRestorer gallery;
    final String label;

    GalleryItemAction(SavedPageRestorer gallery_Activity, String str) {
        this.gallery = gallery_Activity;
        this.label = str;
    }

    @Override
    public final void cancel() {
        // The gallery, delay and mode are read from the restorer at the moment cancel runs, not
        // copied at construction, so changes made to them in between are used; the true argument
        // is passed on every call.
        GalleryWidget.startPreviewThread(this.gallery.galleryWidget.gallery, this.label, this.gallery.delay, true, this.gallery.mode);
    }
}
