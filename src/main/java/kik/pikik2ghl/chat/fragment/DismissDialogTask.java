/*
 * Runs showDialog on the callback's fragment with null instead of a dialog.
 */
package kik.pikik2ghl.chat.fragment;

final class DismissDialogTask implements Runnable {
  final IqFragmentCallback target;

  DismissDialogTask(final IqFragmentCallback target) {
    this.target = target;
  }

  @Override
  public void run() {
    this.target.fragment.showDialog(null);
  }
}
