/*
 * Puts an intent extra holding KikWelcomeFragment's canonical class name before the superclass
 * onCreate runs, and reports pause and resume to KikApplication. The extra's key is entry 1 of a
 * static string table that the class initializer rewrites in place before any instance exists, so
 * onCreate always reads the rewritten key.
 */
package kik.pikik2ghl.chat.activity;

import android.os.Bundle;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.fragment.KikWelcomeFragment;
import kik.pikik2ghl.chat.fragment.SimpleFragmentWrapperActivity;

/**
 * Activity that wraps a KikWelcomeFragment.
 */
public class KikWelcomeFragmentActivity extends SimpleFragmentWrapperActivity {
  private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
  private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
  /**
   * The initializer leaves entry 0 as it is and rewrites only entries from index 1 on; onCreate
   * reads index 1.
   */
  private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Quillfeather.", "00152001180005800156000790017400089000370014100068001660012200057001520011600185001260003900156000700018500094000520015200074001890011800035001490001300173001090005400139000780017400113000350012800066001900011300052001320006400167001260003600159" };
  // Decodes every entry after the first in place: each 5-digit group is a char XORed with a position-based key.
  static {
    for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
      String val = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
      String newVal = "";
      // This steps through the string in 5-character groups, and the length-minus-4 bound stops
      // before a partial trailing group: for a 12-character string, j takes 0 and 5, and the last
      // 2 characters are dropped.
      for (int j = 0; j < val.length() - 4; j += 5) {
        // A group that is not all digits throws NumberFormatException, and because this runs in a
        // static initializer, the class then fails to initialize.
        int code = Integer.parseInt(val.substring(j, j + 5));
        char nextChar = (char) code;
        int key;
        // The key cycles with the group index: groups 0 to 4 use 203, 31, 87, 236 and 35, and
        // group 5 starts again at 203.
        switch((j / 5) % 5) {
          case 1:
            key = 31;
            break;
          case 2:
            key = 87;
            break;
          case 3:
            key = 236;
            break;
          case 4:
            key = 35;
            break;
          case 5:
            key = 42;
            break;
          default:
            key = 203;
            break;
        }
        // Every key is below 256, so the XOR changes only the low 8 bits of the char.
        char decChar = (char) (key ^ nextChar);
        // Each concatenation builds a new String, so the cost grows quadratically with the entry's
        // length.
        newVal = newVal + Character.toString(decChar);
      }
      TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = newVal;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The extra is added only when an intent exists, and it is put in place before super.onCreate
    // so it is already on the intent when the superclass's creation code runs.
    if (getIntent() != null) {
      getIntent().putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], KikWelcomeFragment.class.getCanonicalName());
    }

    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onPause() {
    // The application is told only after the superclass pause completes, and getApplication must
    // return a KikApplication or the cast throws ClassCastException.
    super.onPause();
    ((KikApplication)getApplication()).onActivityPaused(this);
  }

  @Override
  protected void onResume() {
    // This mirrors onPause: the superclass resumes first, and then the application is notified
    // with this activity.
    super.onResume();
    ((KikApplication)getApplication()).onActivityResumed(this);
  }
}
