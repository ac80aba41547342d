/*
 * Runnable carrying a message that, when run, dismisses the activity's progress dialog and shows
 * the message in the activity's shared toast.
 */
package kik.pikik2ghl.chat.activity;

final class ShowErrorRunnable
  implements Runnable
{
  final KikApiLandingActivity activity;
  final String message;
  
  ShowErrorRunnable(KikApiLandingActivity activity, String message)
  {
    this.activity = activity;
    this.message = message;
  }
  
  @Override
  public final void run()
  {
    this.activity.dismissDialog();
    this.activity.toast.setText(this.message);
    this.activity.toast.show();
  }
}
