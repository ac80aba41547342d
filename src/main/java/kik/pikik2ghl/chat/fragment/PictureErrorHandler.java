/*
 * Reports a failure from SavePictureCallback on the picture viewer fragment, choosing the error
 * message by the type of the captured throwable.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.HandlerException;

final class PictureErrorHandler implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final SavePictureCallback viewer;
    final Throwable error;

    PictureErrorHandler(SavePictureCallback savePictureCallback, Throwable error) {
        this.viewer = savePictureCallback;
        this.error = error;
    }

    @Override
    public final void run() {
        // A HandlerException is shown as a file-too-large error, while any other throwable,
        // including null, gets the video load error.
        if (this.error instanceof HandlerException) {
            ViewPictureFragment.showFileTooLargeError(this.viewer.fragment);
        } else {
            ViewPictureFragment.showVideoLoadError(this.viewer.fragment);
        }
    }
}
