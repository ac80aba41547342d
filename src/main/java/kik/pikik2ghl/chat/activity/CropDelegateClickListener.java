package kik.pikik2ghl.chat.activity;

import android.view.View;

/**
 * Forwards a click to cropView.rotateCounterClockwise of the activity given at construction. cropView is
 * read when the click happens, so it must be set by then.
 */
final class CropDelegateClickListener implements View.OnClickListener {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
  final KikCropActivity cropActivity;

  CropDelegateClickListener(KikCropActivity paramKikCropActivity) {
    this.cropActivity = paramKikCropActivity;
  }

  @Override
  public final void onClick(View paramView) {
    this.cropActivity.cropView.rotateCounterClockwise();
  }
}
