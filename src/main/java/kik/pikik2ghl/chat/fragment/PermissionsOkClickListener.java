/*
 * Handles the OK click for a KikPermissionsFragment. It builds a UserDataParcelable from the
 * fragment's contact, stores it in a Bundle, and finishes the fragment with that bundle as its
 * result. The static initializer transforms the string table when the class is loaded. Entry 1
 * becomes the text joined into the parcelable's second argument, and entry 2 becomes the bundle
 * key.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.view.View;

import com.fenterex.cards.util.UserDataParcelable;

final class PermissionsOkClickListener implements View.OnClickListener {
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
   private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
   /**
    * Entry 0 is never read. onClick uses entries 1 and 2 only after the static block has rewritten
    * them.
    */
   private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quarkmoth.", "00060", "00119000690011500075000910012100094001170001200088001110006900119000110010900110000770012700008000780011400088000540000000083001040009400121000750008900121000880010900023000690012100072000540001600088001210009400124000040009500125"};
   final KikPermissionsFragment fragment;

   PermissionsOkClickListener(KikPermissionsFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The second argument joins contact.suffix, entry 1 and contact.subtitle in that order.
      // String concatenation turns a null field into the text null rather than throwing.
      UserDataParcelable parcelable = new UserDataParcelable(this.fragment.contact.title, this.fragment.contact.suffix + TorraBex_Encrypted_Strings[1] + this.fragment.contact.subtitle, this.fragment.contact.summary);
      Bundle bundle = new Bundle();
      // Code that reads this result must use the same key, entry 2, to get the parcelable back.
      bundle.putParcelable(TorraBex_Encrypted_Strings[2], parcelable);
      // finishWithResult takes no argument, so storing the bundle on the fragment first is how the
      // result reaches it.
      this.fragment.setResultData(bundle);
      this.fragment.finishWithResult();
   }

   // Decodes the string table in place: each 5-digit group is a char code XORed with a rotating key; entry 0 is left as is.
   static {
      String[] encrypted = TorraBex_Encrypted_Strings;

      for(int index = 1; index < encrypted.length; ++index) {
         String encoded = encrypted[index];
         String decoded = "";

         // Only full 5-digit groups are read. Entry 1 is exactly one group long, so it yields a
         // single char.
         for(int pos = 0; pos < encoded.length() - 4; pos += 5) {
            char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
            int key;
            // The group number mod 5 picks the key: groups 0 to 4 use 28, 44, 24, 101 and 43, and
            // group 5 wraps back to 28.
            switch(pos / 5 % 5) {
            case 1:
               key = 44;
               break;
            case 2:
               key = 24;
               break;
            case 3:
               key = 101;
               break;
            case 4:
               key = 43;
               break;
            case 5:
               key = 130;
               break;
            default:
               key = 28;
            }

            // Each parsed code is XORed with its key and appended, so the output has one char per
            // 5-digit group.
            decoded = decoded + Character.toString((char)(key ^ code));
         }

         // The static array is replaced entry by entry, which means the transform runs once per
         // class load and onClick sees only the results.
         encrypted[index] = decoded;
      }

   }
}
