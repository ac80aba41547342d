/*
 * Backs a boolean setting with an integer in shared preferences instead of the base class's load
 * and apply path, which stay empty here. setValue writes either the installed app version code or
 * 0 under a fixed file name and key taken from entries 1 and 2 of the string table. getValue reads
 * that same key back and counts any value of 45 or more as on. The static initializer rewrites the
 * table when the class loads, so instances only ever see the converted entries.
 */
package kik.pikik2ghl.settings;

import android.content.Context;
import android.content.SharedPreferences;

import kik.pikik2ghl.util.DeviceUtils;

final class PreferenceToggle extends BaseSetting {
   /**
    * Passes null as the last base argument; host supplies the context that setValue writes
    * through.
    */
   PreferenceToggle(FeatureManager host, Context context, String flag, Boolean defaultValue, Boolean[] allowedValues) {
      super(context, flag, defaultValue, allowedValues, null);
      this.host = host;
   }

   @Override
   protected final Object loadValue() {
      // Returns null; the live value is read from preferences by getValue instead.
      return null;
   }

   @Override
   protected final void apply() {
   }

   @Override
   public final boolean setValue(Object value) {
      // A null or non-Boolean value throws here. True stores the installed version code and false
      // stores 0, which getValue reads as off.
      if (((Boolean)value).booleanValue()) {
         // Mode 0 opens the file as private, and commit writes synchronously, so a getValue right
         // after sees the new number.
         SharedPreferences.Editor editor = this.host.context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).edit();
         editor.putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], DeviceUtils.getAppVersionCode(this.getContext()));
         editor.commit();
      } else {
         SharedPreferences.Editor editor = this.host.context.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).edit();
         editor.putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 0);
         editor.commit();
      }

      // Both branches end here, so the result is true whatever commit returned.
      return true;
   }

   @Override
   public final Object getValue() {
      // A missing key reads as 0, which is off; a stored 44 gives false and 45 gives true.
      return this.getContext().getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).getInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 0) >= 45;
   }

   @Override
   public final int getType() {
      return PreferenceValueType.BOOLEAN;
   }

   final FeatureManager host;
   private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Wrenfold.", "00243000580023000099002400020400033002360010200249002020003200228000690023200221000610023800083", "0021100058002300002400234002210003300254000950024300214001250022700067002410021800054002550002400249002050006300236"};
   private static final String TorraBex_Credits = "TorraBex courtesy of Wrenfold";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";

   // Each entry after the first is a run of five-digit codes, each XOR'd with a key picked by its position.
   static {
      for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
         String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
         String decoded = "";

         // pos rises by 2 here and by 3 in the body, 5 per pass, so each pass reads the next
         // five-digit group and a shorter tail is never parsed.
         for(int pos = 0; pos < encoded.length() - 4; pos = pos + 1 + 1) {
            char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
            int key;
            // The group number is pos / 5; for example pos 10 is group 2, which takes key 141,
            // while groups 0, 5 and 10 take the default key.
            switch (pos / 5 % 5) {
               case 1:
                  key = 83;
                  break;
               case 2:
                  key = 141;
                  break;
               case 3:
                  key = 54;
                  break;
               case 4:
                  key = 156;
                  break;
               case 5:
                  key = 189;
                  break;
               default:
                  key = 184;
                  break;
            }
            pos = pos + 1 + 1 + 1;
            decoded = decoded + Character.toString((char)(key ^ code));
         }

         // Replaces the entry in place, so each later read of the array gets the converted text.
         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
      }

   }
}
