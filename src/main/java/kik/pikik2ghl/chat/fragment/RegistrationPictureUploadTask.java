/*
 * Shows a progress dialog with the uploading-picture text, then starts a photo upload task that is
 * given the registration fragment as its only BitmapRenderer.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.R;
import kik.pikik2ghl.callbacks.BitmapRenderer;
import kik.pikik2ghl.util.ProfilePhotoFiles;

final class RegistrationPictureUploadTask implements Runnable {
  final KikRegistrationFragment fragment;

  RegistrationPictureUploadTask(final KikRegistrationFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // The message comes from the first-name field's resources.
    this.fragment.showProgressDialog(this.fragment._firstnameField.getResources().getString(R.string.uploading_picture_), false);
    new ProfilePhotoFiles.UploadPhotoTask().executeCompat(new BitmapRenderer[] { this.fragment });
  }
}
