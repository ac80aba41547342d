/*
 * Dialog click listener that builds an Intent from two decoded table entries and starts it through
 * the chat fragment. The static initializer decodes the string table in place once, at class load.
 * From then on, onClick reads ready-made text from entries 1 and 2 and ignores which button was
 * pressed.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class OpenUrlDialogListener implements DialogInterface.OnClickListener {
   private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfield";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfield";
   private static final String[] TorraBex_Encrypted_Strings;
   final KikChatFragment fragment;

   // Each 5-digit group is XOR-ed with a key chosen by its position; entry 0 stays as it is.
   private static String[] TorraBex_Decrypt(String[] encryptedStrings) {
      for(int index = 1; index < encryptedStrings.length; ++index) {
         String encoded = encryptedStrings[index];
         String decoded = "";

         // Each group is five decimal digits. The loop bound stops once fewer than five characters
         // remain, so a trailing partial group is skipped.
         for(int position = 0; position < encoded.length() - 4; position += 5) {
            char value = (char)Integer.parseInt(encoded.substring(position, position + 5));
            // The key cycles by group number: groups 0, 5, 10… use 237, and groups 1 through 4 use
            // 105, 151, 76 and 230. For example, a group "00100" at position 0 gives 100 XOR 237 =
            // 137.
            int keyIndex = position / 5 % 5;
            int key;
            switch(keyIndex) {
            case 1:
               key = 105;
               break;
            case 2:
               key = 151;
               break;
            case 3:
               key = 76;
               break;
            case 4:
               key = 230;
               break;
            case 5:
               key = 96;
               break;
            default:
               key = 237;
            }

            decoded = decoded + Character.toString((char)(key ^ value));
         }

         // The array passed in is overwritten and then returned, so the static field ends up
         // holding the decoded entries.
         encryptedStrings[index] = decoded;
      }

      return encryptedStrings;
   }

   static {
      TorraBex_Encrypted_Strings = TorraBex_Decrypt(new String[]{"Only skids can't get plaintext. Credits to Marrowfield.", "0014000007002430006200137001320001300185000370013600153000120024900056002000014000010002270003700137001310007100193000050016300186", "001280000800229000390013100153000830018400099001300013600029002460003700138001580008600254000400021900134000000025200098001500013200002002540003900212001380000100251"});
   }

   OpenUrlDialogListener(KikChatFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      // Entry 1 becomes the Intent action, and entry 2 is parsed as its data Uri. The activity is
      // started through the fragment, so the fragment has to be attached when the button is
      // pressed.
      Intent intent = new Intent(TorraBex_Encrypted_Strings[1]);
      intent.setData(Uri.parse(TorraBex_Encrypted_Strings[2]));
      this.fragment.startActivity(intent);
   }
}
