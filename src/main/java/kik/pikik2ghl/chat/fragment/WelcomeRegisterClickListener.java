/*
 * Starts the registration screen from the welcome fragment. A static initializer converts entry 1
 * of the string table once at class load. onClick then uses that entry as the extra key that names
 * which fragment class SimpleFragmentWrapperActivity should host, and launches it for a result
 * with request code 1 so that the welcome fragment receives the outcome.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.Intent;
import android.view.View;

final class WelcomeRegisterClickListener implements View.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    /**
     * Entry 0 is never converted or read; only entry 1 is used, as the intent extra key.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Quillmere.",
            "00129001010019000196001880018300074001610021300183001910010500189001920013500160001090016300196001810016000077001760019200185001640010100167002050025400180001260017800211001890018300098001670021600177001670009800176002200017900190001090016000199"
    };

    static {
        for (int strN = 1; strN < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; strN++) {
            String strTmp = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[strN];
            String decStrTmp = "";
            // Same scheme as the contacts listener's table: one character per complete five-digit
            // group, with the key chosen by the group's position modulo 5; here the seventh group,
            // at offset 30, gives 30 / 5 % 5 = 1 and so uses key 12.
            for (int symN = 0; symN < strTmp.length() - 4; symN += 5) {
                // decrypt string
                char chTmp = (char) Integer.parseInt(strTmp.substring(symN, symN + 5));
                int key = 210;
                switch (symN / 5 % 5) {
                    case 1:
                        key = 12;
                        break;
                    case 2:
                        key = 211;
                        break;
                    case 3:
                        key = 180;
                        break;
                    case 4:
                        key = 208;
                        break;
                    case 5:
                        key = 169;
                        break;
                }
                decStrTmp += Character.toString((char) (chTmp ^ key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[strN] = decStrTmp;
        }
    }

    WelcomeRegisterClickListener(KikWelcomeFragment str) {
        this.welcomeFragment = str;
    }

    @Override
    public final void onClick(View view) { 
        // The fragment's current activity serves as the launch context, and the wrapper activity
        // is told which fragment to host by class name rather than by instance.
        Intent intent = new Intent(this.welcomeFragment.getActivity(),
                SimpleFragmentWrapperActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if a SimpleFragmentWrapperActivity is already in the task,
        // the activities above it are finished before it receives this intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1],
                KikRegistrationFragment.class.getCanonicalName());
        // Called on the fragment rather than the activity, so the result comes back with request
        // code 1 to the welcome fragment's onActivityResult.
        this.welcomeFragment.startActivityForResult(intent, 1);
    }

    final KikWelcomeFragment welcomeFragment;
}
