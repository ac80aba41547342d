/*
 * Acts as the click handler of a dialog started from a ConversationsRunnable. On any button it
 * finds a DialogFragment by the tag held in entry 1 of its string table, dismisses it, and asks
 * the app's socket handler to retry. The static initializer rewrites that table once, when the
 * class is loaded, so the tag is in its final form before onClick can run.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.AppContext;

final class ConversationsDialogClickListener implements DialogInterface.OnClickListener {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   /**
    * Entry 0 is never transformed or read. Entry 1 is the fragment tag that onClick looks up.
    */
   private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quarkmoth.", "00016000500002400240000560003400037000920019200050000620006100092002050004500037001180005300236"};
   final ConversationsRunnable runnable;

   ConversationsDialogClickListener(ConversationsRunnable runnable) {
      this.runnable = runnable;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ((android.support.v4.app.DialogFragment) this.runnable.fragment.getFragmentManager().findFragmentByTag(TorraBex_Encrypted_Strings[1]))
            .dismiss();
      // The retry goes to the app-wide socket handler from AppContext, after the dialog has been
      // dismissed.
      AppContext.getApp().getSocketHandler().onRetry();
   }

   // Decodes the string table in place: each 5-digit group is a char code XORed with a rotating key; entry 0 is left as is.
   static {
      String[] encrypted = TorraBex_Encrypted_Strings;

      for(int index = 1; index < encrypted.length; ++index) {
         String encoded = encrypted[index];
         String decoded = "";

         // The bound pos < length - 4 admits only full 5-digit groups. For a 12-digit entry,
         // groups start at 0 and 5, and the last 2 digits are ignored.
         for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
            char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
            int key;
            // pos / 5 is the group number, and % 5 cycles through five keys: groups 0, 1, 2, 3 and
            // 4 use 81, 86, 124, 130 and 93, and group 5 starts again at 81.
            switch(pos / 5 % 5) {
            case 1:
               key = 86;
               break;
            case 2:
               key = 124;
               break;
            case 3:
               key = 130;
               break;
            case 4:
               key = 93;
               break;
            case 5:
               key = 225;
               break;
            default:
               key = 81;
            }

            // The XOR result becomes one output char, and the string grows by one char per group.
            decoded = decoded + Character.toString((char)(key ^ code));
         }

         // This overwrites the shared static array, so every later read sees only the transformed
         // text.
         encrypted[index] = decoded;
      }

   }
}
