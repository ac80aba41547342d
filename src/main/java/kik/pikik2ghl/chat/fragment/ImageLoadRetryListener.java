package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.util.ProfilePhotoFiles;

/**
 * OK on the failed-upload dialog: offers the photo picker again.
 */
final class ImageLoadRetryListener implements DialogInterface.OnClickListener {
    final KikStartGroupFragment fragment;

    ImageLoadRetryListener(KikStartGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ProfilePhotoFiles.showPhotoPickerDialog(fragment, fragment.getActivity());
    }
}
