/*
 * Callback that tears down the intro screen's pending work once an async result arrives, then
 * hands the rest to the UI thread.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.async.ConversationsBaseRowHandler;

final class IntroDismissCallback extends ConversationsBaseRowHandler {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
  final IntroActivity introActivity;

  IntroDismissCallback(IntroActivity activity) {
    super();
    introActivity = activity;
  }

  @Override
  public final void accept(Object sender, Object result) {
    // sender and result are not read; every call runs the same teardown. The binder, task and
    // timer are cleared before the dialog so no pending work outlives this callback.
    introActivity.serviceBinder.release();
    introActivity.launchTask.cancel();
    introActivity.timer.purge();
    // The isShowing check avoids dismissing a dialog that is already closed.
    if (introActivity.progressDialog.isShowing()) introActivity.progressDialog.dismiss();
    // The remaining work is posted with runOnUiThread because accept may be called off the main
    // thread.
    introActivity.runOnUiThread(new ClearRunnable(this));
  }
}
