package kik.pikik2ghl.widget;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;

/**
 * Shown instead of attaching a gallery picture that is not on the device (one kept online by
 * another app): it cannot be attached until that app has downloaded it.
 */
public final class GalleryImageDialog extends KikDialogFragment {

    public GalleryImageDialog() {
    }

    GalleryImageDialog(GalleryWidget widget) {
        setTitle(widget.getString(R.string.gallery_remote_image_title));
        setMessage(widget.getString(R.string.gallery_remote_image_message));
        setPositiveButton(widget.getString(android.R.string.ok), null);
    }
}
