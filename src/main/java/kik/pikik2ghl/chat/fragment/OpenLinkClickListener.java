/*
 * Click handler in the picture view screen that starts an activity for the link preview's URL. The
 * static block rewrites entry 1 of the string table at class load, and that entry becomes the
 * Intent action.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenLinkClickListener
  implements View.OnClickListener
{
  final ViewPictureFragment fragment;

  OpenLinkClickListener(ViewPictureFragment fragment) {
    this.fragment = fragment;
  }
    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbledev";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    // Decodes the encoded string table once, when the class is loaded.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
                "Only skids can't get plaintext. Credits to Nimbledev.",
                "0023600018001370005200234002280002400195000470023500249000250013100050001710023600031001530004700234002270008200187000150019200218",
        };

        // Only index 1 is replaced; index 0 keeps its literal text.
        for (int iii = 1; iii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; iii++) {
            String AS_ECSCoB = "";
            char AS_ECSCoB_key = 0;
            // The 130-digit entry is read as 26 five-digit groups, which gives 26 characters.
            for (int ii = 0; ii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii].length() - 4; ii += 5) {
                char AS_ECSCoB_char = (char) Integer.parseInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii].substring(ii, ii + 5));
                // The key repeats every five groups, chosen by group position.
                switch (ii / 5 % 5) {
                    case 0:
                        AS_ECSCoB_key = (char) (141);
                        break;
                    case 1:
                        AS_ECSCoB_key = (char) (124);
                        break;
                    case 2:
                        AS_ECSCoB_key = (char) (237);
                        break;
                    case 3:
                        AS_ECSCoB_key = (char) (70);
                        break;
                    case 4:
                        AS_ECSCoB_key = (char) (133);
                        break;
                    case 5:
                        AS_ECSCoB_key = (char) (125);
                        break;
                }
                // Each character is the group value XORed with that key.
                AS_ECSCoB += Character.toString((char) (AS_ECSCoB_char ^ AS_ECSCoB_key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[iii] = AS_ECSCoB;
        }

    }
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbledev";


  @Override
  public final void onClick(View view)
  {
    // The fragment is read once into a local and is the one that starts the activity.
    ViewPictureFragment viewPictureFragment = this.fragment;
    // The URL is parsed to a Uri; the Intent's action is table entry 1 and its data is that Uri.
    Intent intent = new Intent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], Uri.parse(this.fragment.linkPreview.getUrl()));
    // startActivity throws ActivityNotFoundException if no installed activity handles the Intent.
    viewPictureFragment.startActivity(intent);
  }
}
