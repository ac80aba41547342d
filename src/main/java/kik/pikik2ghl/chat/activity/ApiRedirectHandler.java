/*
 * Sends a matched link to one of three screens, based on one parameter of the match. The static
 * block turns the digit-coded entries of the key table into text once, when the class loads, so
 * onMatch reads plain keys: one names the parameter, one is a suffix to drop, and one is the value
 * that means settings. onMatch reads the parameter, drops that suffix, then opens settings, a user
 * profile or the default screen.
 */
package kik.pikik2ghl.chat.activity;

import com.fenterex.routing.RoutePattern;

import java.util.Map;

import kik.pikik2ghl.chat.fragment.KikPreferenceLaunchpad;

final class ApiRedirectHandler extends RoutePattern {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

  final KikApiLandingActivity landingActivity;

  static {
    String[] strings = new String[4];
    strings[0] = "Only skids can't get plaintext. Credits to Larkspur.";
    strings[1] = "0001800159001110007200002000060012900111";
    strings[2] = "00072";
    strings[3] = "0001000137";
    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;

    // Entries from index 1 on are decoded in place: five decimal digits per char, XORed with a position-based key
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
      String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String tmpStr = "";

      // Each pass consumes five digits, and the bound skips a trailing group shorter than five, so
      // a 20-digit entry yields exactly four chars.
      for (int cursor = 0; cursor < encryptedString.length() - 4;) {
        String digits = encryptedString.substring(cursor, cursor + 5);
        char currByte = (char) Integer.parseInt(digits);
        int tmpIdx = cursor++;
        cursor++;
        int xorVal;
        // tmpIdx is the group's start offset, a multiple of five, so tmpIdx / 5 is the char index
        // and % 5 cycles the keys: chars 0 to 4 take the default, then cases 1 to 4, and char 5
        // starts over with the default.
        switch (tmpIdx / 5 % 5) {
        case 1:
          xorVal = 236; break;
        case 2:
          xorVal = 10; break;
        case 3:
          xorVal = 58; break;
        case 4:
          xorVal = 108; break;
        case 5:
          xorVal = 240; break;
        default:
          xorVal = 103;
        }

        cursor += 3;
        currByte = (char)(currByte ^ xorVal);

        tmpStr = tmpStr + Character.toString(currByte);
      }

      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = tmpStr;
    }
  }

  ApiRedirectHandler(KikApiLandingActivity activity, String pattern) {
    super(pattern);
    landingActivity = activity;
  }

  @Override
  public final void onMatch(Map params, Map extras)
  {
    // extras is never read. A non-String value under the key throws ClassCastException here.
    String redirectUrl = (String)params.get(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

    // A null lookup under the index 1 key opens the default screen instead.
    if (redirectUrl == null) {
      landingActivity.launchDefault();
    }
    else {
      if (redirectUrl.endsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]))
      {
        // The suffix entry has five digits, so it is a single char, and cutting one char removes
        // exactly it; a repeated suffix loses only its last copy.
        redirectUrl = redirectUrl.substring(0, redirectUrl.length() - 1);
      }
      // The comparison uses the trimmed value and ignores case. A match opens settings instead of
      // opening that user's profile.
      if (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3].equalsIgnoreCase(redirectUrl)) {
        ChatActivityHelper.createBuilder(new KikPreferenceLaunchpad.SettingsSupport(), landingActivity)
            .start();
      }
      else {
        KikApiLandingActivity.openUserProfile(landingActivity, redirectUrl);
      }
    }
  }
}
