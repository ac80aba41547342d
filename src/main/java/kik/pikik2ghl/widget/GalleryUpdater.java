/*
 * Cancellable that, on cancel, logs a selection of its stored value at the restorer's position on
 * the listener's gallery widget, passing true.
 */
package kik.pikik2ghl.widget;

final class GalleryUpdater implements GalleryWidget.Cancellable
{
    final String value;
    final PendingPageRestorer restorer;

    GalleryUpdater(PendingPageRestorer restorer, String value)
    {
        this.restorer = restorer;
        this.value = value;
    }

    @Override
    public final void cancel()
    {
        GalleryWidget.logItemSelected(restorer.listener.galleryWidget, true, restorer.position, value);
    }
}
