/*
 * Click handler that passes each click on its view to the static lookupUsername of the
 * KikAddContactFragment it was built with.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class AddContactClickListener2 implements View.OnClickListener {
  final KikAddContactFragment addContactFragment;

  AddContactClickListener2(KikAddContactFragment kik) {
    this.addContactFragment = kik;
  }

  @Override
  public final void onClick(View v) {
    KikAddContactFragment.lookupUsername(this.addContactFragment);
  }
}
