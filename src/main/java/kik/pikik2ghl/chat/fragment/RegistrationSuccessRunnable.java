/*
 * Hides the soft keyboard from the registration fragment's email field, then shows a toast saying
 * registration succeeded.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Context;
import android.widget.Toast;

import kik.pikik2ghl.R;

final class RegistrationSuccessRunnable
  implements Runnable
{
  final KikRegistrationFragment registrationFragment;

  RegistrationSuccessRunnable(KikRegistrationFragment fragment)
  {
    this.registrationFragment = fragment;
  }

  @Override
  public final void run()
  {
    this.registrationFragment.hideKeyboard(this.registrationFragment._emailField);
    Context context = this.registrationFragment._emailField.getContext();
    // The duration 0 is Toast.LENGTH_SHORT, and the email field's context is used to build the
    // toast.
    Toast.makeText(context, R.string.title_registration_successful, 0).show();
  }
}
