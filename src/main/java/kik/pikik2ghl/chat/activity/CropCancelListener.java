/*
 * Click listener that closes the crop screen without any further handling.
 */
package kik.pikik2ghl.chat.activity;

import android.view.View;

final class CropCancelListener implements View.OnClickListener {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
  final KikCropActivity cropActivity;
  
  CropCancelListener(KikCropActivity activity) {
    cropActivity = activity;
  }

  @Override
  public final void onClick(View view) {
    // Only finishes the activity; nothing is returned to the screen below, so that screen gets
    // whatever result the crop activity had already set, if any.
    cropActivity.finish();
  }
}
