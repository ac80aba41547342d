/*
 * Confirm handler for a dialog. On any button it dismisses the dialog, shows a progress dialog
 * with the working_ string, and asks the fragment's groupManager to open the stored groupId. A
 * ChatInfoLoadCallback is attached to receive the result.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import android.content.DialogInterface;

import kik.pikik2ghl.R;

final class StartGroupConfirmListener implements DialogInterface.OnClickListener {
   private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";
   final KikStartGroupFragment fragment;
   /**
    * Id captured when the listener is built. It is passed unchanged to openFile.
    */
   final String groupId;

   StartGroupConfirmListener(KikStartGroupFragment fragment, String groupId) {
      this.fragment = fragment;
      this.groupId = groupId;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.fragment.showProgressDialog(KikApplication.getStringRes(R.string.working_), false);
      // The callback receives this listener, which gives it the fragment and the groupId. Nothing
      // here dismisses the progress dialog.
      this.fragment.groupManager.openFile(this.groupId).addListener(new ChatInfoLoadCallback(this));
   }
}
