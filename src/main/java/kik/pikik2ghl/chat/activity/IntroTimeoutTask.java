/*
 * Timer task that, when it fires, throws an exception whose message is a key decoded once at class
 * load. The intro screen is stored but not used by run.
 */
package kik.pikik2ghl.chat.activity;

import java.util.TimerTask;

final class IntroTimeoutTask extends TimerTask {
  private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
  final IntroActivity introActivity;

  static {
    String[] strings = new String[2];
    strings[0] = "Only skids can't get plaintext. Credits to Larkspur.";
    strings[1] = "002440013700029000770008800195001310001400090000280021600145000010000800012002160013700004000080002100216001480001000008000120022300135000010000800030002220014400010000080001100210001330000000070000280019600200";

    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;

    // Entries from index 1 on are decoded in place: five decimal digits per char, XORed with a position-based key
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
      String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String tmpStr = "";

      // Five digits make one char; a trailing group of fewer than five digits is skipped.
      for (int cursor = 0; cursor < encryptedString.length() - 4;) {
        String digits = encryptedString.substring(cursor, cursor + 5);
        char currByte = (char) Integer.parseInt(digits);
        int tmpIdx = cursor++;
        cursor++;
        int xorVal;
        // The key depends on the char index mod 5, so the default key is used again at chars 5, 10
        // and so on.
        switch (tmpIdx / 5 % 5) {
        case 1:
          xorVal = 230; break;
        case 2:
          xorVal = 111; break;
        case 3:
          xorVal = 40; break;
        case 4:
          xorVal = 120; break;
        case 5:
          xorVal = 106; break;
        default:
          xorVal = 183;
        }

        // This completes a five-digit step of the cursor.
        cursor += 3;
        currByte = (char)(currByte ^ xorVal);

        tmpStr = tmpStr + Character.toString(currByte);
      }

      // Decoding runs once per class load, so run always throws with the text, never the digits.
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = tmpStr;
    }
  }

  IntroTimeoutTask(IntroActivity activity) {
    introActivity = activity;
  }

  @Override
  public final void run()
  {
    // The exception leaves run uncaught, so it ends the thread that runs the task and goes to that
    // thread's uncaught-exception handler.
    throw new RuntimeException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
  }
}
