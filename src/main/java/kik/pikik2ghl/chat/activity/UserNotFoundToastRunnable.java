/*
 * Shows a user-not-found message: it closes the owning activity's dialog and reuses its toast with
 * text naming the lookup.
 */
package kik.pikik2ghl.chat.activity;

import kik.pikik2ghl.R;

final class UserNotFoundToastRunnable implements Runnable {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
  final UserLookupCallback owner;

  UserNotFoundToastRunnable(UserLookupCallback owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.activity.dismissDialog();
    // owner.message fills the placeholder in the couldnt_find_user string resource.
    String titleStr = owner.activity.getResources().getString(R.string.couldnt_find_user, owner.message);
    // The same toast object is updated and shown again rather than a new toast being created on
    // each call.
    owner.activity.toast.setText(titleStr);
    owner.activity.toast.show();
  }
}
