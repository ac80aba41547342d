/*
 * Row handler whose accept ignores both arguments and always shows ViewPictureFragment's
 * load-failure error for the fragment it was built with.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ViewPictureRefreshListener extends ConversationsBaseRowHandler {
  final ViewPictureFragment viewPictureFragment;

  ViewPictureRefreshListener(ViewPictureFragment vpFragment) {
    super();
    this.viewPictureFragment = vpFragment;
  }

  @Override
  public final void accept(Object obj, Object obj2) {
    ViewPictureFragment.showLoadFailError(this.viewPictureFragment);
  }
}
