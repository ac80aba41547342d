/*
 * Click listener for the picture viewer's share action. On a click it puts the fragment's media
 * URL into a new Bundle, under a key from its string table, and finishes the fragment with that
 * Bundle as its result. The static block decodes the table once at class load, so the key is
 * already in decoded form when any click arrives.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.view.View;

final class SharePictureClickListener implements View.OnClickListener
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    /**
     * Entry 0 is left as written. Entry 1, once decoded, is the Bundle key under which the media
     * URL is stored.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillmark.", "0015800064001790004900032001870009000176"};

    static
    {
        // Only entries from index 1 on are decoded and overwritten in place.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i)
        {
            final String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];

            String Decrypted_String = "";

            // Each five-digit group encodes one character, XORed with a key picked by the group's position.
            for (int n = 0; n < encrypted.length() - 4; n += 3)
            {
                final char char_code = (char)Integer.parseInt(encrypted.substring(n, n + 5));

                // Key for the 1st, 6th, 11th group and so on, where (n / 5) % 5 is 0.
                int constant = 238;

                switch ((n / 5) % 5)
                {
                    case 1:
                        constant = 40;
                        break;
                    case 2:
                        constant = 220;
                        break;
                    case 3:
                        constant = 69;
                        break;
                    case 4:
                        constant = 79;
                        break;
                    case 5:
                        constant = 26;
                        break;
                }

                n++;

                final char Character_To_Add = (char)(char_code ^ constant);

                Decrypted_String += Character.toString(Character_To_Add);

                n++;
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = Decrypted_String;
        }
    }

    /**
     * Fragment whose mediaUrl is shared and whose result is set on each click.
     */
    final ViewPictureFragment pictureFragment;

    SharePictureClickListener(final ViewPictureFragment viewPictureFragment)
    {
        this.pictureFragment = viewPictureFragment;
    }

    @Override
    public final void onClick(final View view)
    {
        final Bundle bundle = new Bundle();

        // The URL is read when the click happens, so the value shared is whatever mediaUrl holds
        // at that moment.
        bundle.putString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], pictureFragment.mediaUrl);

        // Result data is set before finishWithResult so that the finish delivers this Bundle.
        pictureFragment.setResultData(bundle);

        pictureFragment.finishWithResult();
    }
}
