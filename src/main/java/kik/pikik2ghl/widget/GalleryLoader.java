/*
 * Cancellable that keeps a gallery item's key, timestamp and position, and on cancel restarts the
 * preview thread for the owner's gallery with the flag false.
 */
package kik.pikik2ghl.widget;

final class GalleryLoader implements GalleryWidget.Cancellable
{
    final GalleryItemClickListener owner;
    final long timestamp;
    final String key;
    final int position;

    GalleryLoader(GalleryItemClickListener listener, String itemKey, long itemTimestamp, int itemPosition)
    {
        owner = listener;
        key = itemKey;
        timestamp = itemTimestamp;
        position = itemPosition;
    }

    @Override
    public final void cancel()
    {
        GalleryWidget.startPreviewThread(owner.gallery, key, timestamp, false, position);
    }
}
