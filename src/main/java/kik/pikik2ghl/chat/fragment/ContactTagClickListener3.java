/*
 * Click handler for tag views in the default contacts list: it opens the start-group screen with
 * the clicked view's tag as the hashtag, sends an event, then clears the search query. The static
 * block rewrites entries 1 to 3 of the string table at class load, and onClick uses them as the
 * event name and one key and value pair.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ContactTagClickListener3
  implements View.OnClickListener
{
  final KikDefaultContactsListFragment fragment;

  ContactTagClickListener3(KikDefaultContactsListFragment fragment) {
    this.fragment = fragment;
  }
    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    // Decodes the encoded string table once, when the class is loaded.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
                "Only skids can't get plaintext. Credits to Nimbledev.",
                "0021300097001870003000005001660008200168000030000400246000530013700015000030022700112001800007600039002390010200179000240002000226",
                "002130012200175000300001800227",
                "00207001230018200005000310022700053001370000900016002440011800178",
        };

        // Entry 0 is skipped and keeps its literal text; entries 1, 2 and 3 are replaced in place.
        for (int iii = 1; iii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; iii++) {
            String AS_ECSCoB = "";
            char AS_ECSCoB_key = 0;
            // Entries are parsed five decimal digits at a time; a 130-digit entry gives 26
            // characters.
            for (int ii = 0; ii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii].length() - 4; ii += 5) {
                char AS_ECSCoB_char = (char) Integer.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii].substring(ii, ii + 5));
                // Keys cycle by group position modulo 5, so the sixth group reuses the first key.
                switch (ii / 5 % 5) {
                    case 0:
                        AS_ECSCoB_key = (char) (134);
                        break;
                    case 1:
                        AS_ECSCoB_key = (char) (21);
                        break;
                    case 2:
                        AS_ECSCoB_key = (char) (218);
                        break;
                    case 3:
                        AS_ECSCoB_key = (char) (108);
                        break;
                    case 4:
                        AS_ECSCoB_key = (char) (113);
                        break;
                    case 5:
                        AS_ECSCoB_key = (char) (236);
                        break;
                }
                // XORing the parsed value with the position key gives the output character.
                AS_ECSCoB += Character.toString((char) (AS_ECSCoB_char ^ AS_ECSCoB_key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii] = AS_ECSCoB;
        }

    }
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";


  @Override
  public final void onClick(View view)
  {
    // The tag must be a String or null; any other tag type throws ClassCastException.
    String tag = (String)view.getTag();
    this.fragment.showFragment(new KikStartGroupFragment.Arguments().setHashtag(tag));
    // The event is built and sent only after the new screen has been requested.
    this.fragment.settings.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).send();
    // The query is cleared last, after the tag has been read from the view and used.
    this.fragment.clearQueryText();
  }
}
