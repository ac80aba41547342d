/*
 * Click handler that calls changeGroupStatusClicked on the KikStartGroupFragment it was built with
 * for each click on its view.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class GroupStatusClickListener implements View.OnClickListener {
  final KikStartGroupFragment groupFragment;

  GroupStatusClickListener(KikStartGroupFragment startGroupFragment) {
    this.groupFragment = startGroupFragment;
  }

  @Override
  public final void onClick(View v) {
    groupFragment.changeGroupStatusClicked();
  }
}
