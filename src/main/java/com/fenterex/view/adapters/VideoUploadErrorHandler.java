package com.fenterex.view.adapters;

import android.widget.Toast;

import kik.pikik2ghl.R;

/**
 * Runs the upload-failure path for one load. Every value is read from the callback when run()
 * executes, not when the handler is built.
 */
final class VideoUploadErrorHandler implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final AvatarLoadCallback fragment;

    VideoUploadErrorHandler(AvatarLoadCallback videoUploadFragment) {
        this.fragment = videoUploadFragment;
    }

    @Override
    public final void run() {
        // Shows the failure toast first, then reports the failure. Duration 0 is
        // Toast.LENGTH_SHORT.
        Toast.makeText(fragment.activity.context,
                fragment.activity.context.getString(R.string.something_went_wrong_video_upload),
                0).show();
        // hand the failed upload back to the adapter
        fragment.activity.showLoadError(fragment.callback,
                fragment.avatarView,
                fragment.progressWidget,
                fragment.dataSource,
                fragment.cacheKey);
    }
}
