/*
 * Handles a choice in a dialog about the profile photo's temporary file by launching an activity
 * for result through the dialog fragment, so the result returns to that fragment. The first option
 * of a multi-option list launches the file intent with request code 10334, and every other click
 * launches the image intent with 10335.
 */
package kik.pikik2ghl.util;

import android.content.DialogInterface;
import android.content.Intent;

import kik.pikik2ghl.chat.fragment.KikScopedDialogFragment;

final class DialogOptionClickListener
  implements DialogInterface.OnClickListener
{
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
  final KikScopedDialogFragment dialogFragment;
  final CharSequence[] options;

  DialogOptionClickListener(CharSequence[] paramArrayOfCharSequence, KikScopedDialogFragment paramKikScopedDialogFragment)
  {
    this.options = paramArrayOfCharSequence;
    this.dialogFragment = paramKikScopedDialogFragment;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // With only one option, index 0 falls through to the image intent, so a one-entry list always
    // maps to 10335.
    if ((paramInt == 0) && (this.options.length > 1))
    {
      Intent localIntent2 = ShareIntentHelper.createFileIntent(ProfilePhotoFiles.tempFile);
      this.dialogFragment.startActivityForResult(localIntent2, 10334);
      return;
    }
    Intent localIntent1 = ShareIntentHelper.createImageIntent(ProfilePhotoFiles.tempFile);
    this.dialogFragment.startActivityForResult(localIntent1, 10335);
  }
}
