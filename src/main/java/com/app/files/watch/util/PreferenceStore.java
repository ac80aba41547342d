/*
 * Gives access to a private SharedPreferences file for the Context supplied by a ContextProvider.
 * The file is named after the provider's runtime class name. The static block rewrites
 * string-table entry 1 from five-digit groups, using the same position-keyed xor scheme as
 * PinnedTrustManager but different keys. That entry becomes the message of the exception thrown
 * when the provider has no context.
 */
package com.app.files.watch.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceStore {
   private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
   private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Rowan Pike.", "000530025200039001270019900002001890004600116002200008600249000320009900205000210023300038000990020900086002550004400119001990000400248001050011400199000240023300044001050022000086002450004000098001360002000248000440012700136000050024800061000630013600053002520003700125001360003700249000340006300219000020025200059001010012800095001890004700120002180000500233"};
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
   private final Context context;
   private final String packageName;

   static {
      for(int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
         String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
         String decoded = "";

         // every five digits hold one char, xored with a key chosen by its position
         for(int position = 0; position < encoded.length() - 4; position += 5) {
            char value = (char)Integer.parseInt(encoded.substring(position, position + 5));
            int key;
            // Keys cycle by group index mod 5. Group 0 uses 118, group 1 uses 157, group 2 uses
            // 73, and group 5 returns to 118.
            switch(position / 5 % 5) {
            case 1:
               key = 157;
               break;
            case 2:
               key = 73;
               break;
            case 3:
               key = 17;
               break;
            case 4:
               key = 168;
               break;
            case 5:
               key = 231;
               break;
            default:
               key = 118;
            }

            decoded = decoded + Character.toString((char)(key ^ value));
         }

         TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
      }

   }

   public PreferenceStore(ContextProvider contextProvider) {
      // getContext is called twice and the second result is stored, so the null check holds only
      // if the provider returns the same value each time.
      if (contextProvider.getContext() != null) {
         this.context = contextProvider.getContext();
         // The field holds a class name, not a package. A provider of class a.b.Provider reads the
         // file "a.b.Provider", so each provider subclass gets its own file.
         this.packageName = contextProvider.getClass().getName();
      } else {
         throw new IllegalStateException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
      }
   }

   public final SharedPreferences getPreferences() {
      // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
      return this.context.getSharedPreferences(this.packageName, 0);
   }
}
