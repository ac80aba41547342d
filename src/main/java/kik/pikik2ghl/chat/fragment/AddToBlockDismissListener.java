/*
 * Closes the dialog whose button was clicked. It keeps the add-to-block fragment it was created
 * with, but the click handling reads only the dialog passed in.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class AddToBlockDismissListener
  implements DialogInterface.OnClickListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
  final KikAddToBlockFragment addToBlockFragment;

  AddToBlockDismissListener(KikAddToBlockFragment paramKikAddToBlockFragment)
  {
    this.addToBlockFragment = paramKikAddToBlockFragment;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The dialog is dismissed whichever button was pressed, since the button index is ignored.
    paramDialogInterface.dismiss();
  }
}
