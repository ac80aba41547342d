/*
 * When the progress dialog is ready and the picture fragment is downloadable, asks its fileManager
 * to create a record from the media bytes. The message key goes in as both the first and second
 * argument.
 */
package kik.pikik2ghl.chat.fragment;

final class ViewPictureProgressListener implements ProgressDialogFragment.DialogReadyListener {
  final ViewPictureFragment viewPictureFragment;

  @Override
  public final void onDialogReady() {
    if (this.viewPictureFragment.isDownloadable()) {
      this.viewPictureFragment.fileManager.createRecord(
        this.viewPictureFragment.message.getKey(),
        this.viewPictureFragment.message.getKey(),
        this.viewPictureFragment.mediaBytes,
        this.viewPictureFragment.progressDialog.getDialogHost());
    }
  }

  ViewPictureProgressListener(ViewPictureFragment vpFragment) {
    this.viewPictureFragment = vpFragment;
  }
}
