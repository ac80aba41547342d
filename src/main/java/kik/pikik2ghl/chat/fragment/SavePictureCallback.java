package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.AbstractCallback;

import java.io.File;

/**
 * Waits for a media message's file to be downloaded; then the viewer shows it, or shows why it
 * could not be loaded. Both happen on the main thread.
 */
final class SavePictureCallback extends AbstractCallback {
    final ViewPictureFragment fragment;

    SavePictureCallback(ViewPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object file) {
        fragment.savedFile = (File) file;
        fragment.handler.post(new ViewPictureUpdater(this));
    }

    @Override
    public final void onError(Throwable error) {
        fragment.handler.post(new PictureErrorHandler(this, error));
    }
}
