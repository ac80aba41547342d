/*
 * Handles a matched link whose one parameter names a group hashtag, opening that group or, without
 * the parameter, the default screen. The static block rewrites the key table's coded entry into
 * text once at class load, before onMatch can read it.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.routing.RoutePattern;

import java.util.Map;

final class ApiResponseHandler extends RoutePattern {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

  final KikApiLandingActivity landingActivity;

  static
  {
    String[] strings = new String[2];
    strings[0] = "Only skids can't get plaintext. Credits to Larkspur.";
    strings[1] = "000600022400077";
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;
    // Entries from index 1 on are decoded in place: five decimal digits per char, XORed with a position-based key
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
      String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String tmpStr = "";

      for (int cursor = 0; cursor < encryptedString.length() - 4;) {
        String digits = encryptedString.substring(cursor, cursor + 5);
        // A five-digit group parses to a number from 0 to 99999, and the char cast keeps only its
        // low 16 bits.
        char currByte = (char) Integer.parseInt(digits);
        int tmpIdx = cursor++;
        cursor++;
        int xorVal;
        switch (tmpIdx / 5 % 5) {
        case 1:
          xorVal = 129; break;
        case 2:
          xorVal = 42; break;
        case 3:
          xorVal = 190; break;
        case 4:
          xorVal = 147; break;
        case 5:
          xorVal = 80; break;
        default:
          xorVal = 72;
        }

        // Together with the two increments above, the cursor moves five digits, to the next group.
        cursor += 3;
        currByte = (char)(currByte ^ xorVal);

        tmpStr = tmpStr + Character.toString(currByte);
      }

      // The entry is replaced in place, so onMatch reads the decoded key.
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = tmpStr;
    }
  }

  /**
   * pattern goes to RoutePattern for matching; activity receives every outcome of onMatch.
   */
  ApiResponseHandler(KikApiLandingActivity activity, String pattern) {
    super(pattern);
    landingActivity = activity;
  }

  /**
   * The key at index 1 is looked up in params. A missing or null value opens the default screen; any
   * other value must be a String, a group hashtag to look up.
   */
  @Override
  public final void onMatch(Map params, Map extras)
  {
    // extras is ignored. A non-String value under the key throws ClassCastException instead of
    // reaching the null check.
    String respVal = (String)params.get(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    if (respVal == null)
    {
      landingActivity.launchDefault();
    }
    else
    {
      KikApiLandingActivity.openGroupByTag(landingActivity, respVal);
    }
  }
}
