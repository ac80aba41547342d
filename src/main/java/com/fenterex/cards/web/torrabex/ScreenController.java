/*
 * Wraps an Activity and implements Navigator by posting KeepAwakeTask or AllowSleepTask to its UI
 * thread, and each task reaches back through the package-private activity field to change the
 * flag. On class load, a static block turns slot 1 of a string table from digit groups into
 * characters and stores the result of Base64Decoder.decode in logger.
 */
package com.fenterex.cards.web.torrabex;

import org.torrabex.Base64Decoder;
import android.app.Activity;

import org.torrabex.Logger2;

public final class ScreenController implements Navigator {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[2];

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] = "0004000166002030006600057000210014600216000760005700055001700021800076";
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[0] = "Only skids can't get plaintext. Credits to Quillfeather.";

        // Each entry after the first is decoded from five-digit groups, XORed with a rotating key.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String no = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String response = "";
            int rotate = 123;

            // The bound length()-4 admits only complete five-digit groups, so any trailing shorter
            // group is dropped. A group containing a non-digit makes parseInt throw, which fails
            // class initialization.
            for (int j = 0; j < no.length() - 4; j += 5) {
                String temp = no.substring(j, j + 5);
                char c = (char) Integer.parseInt(temp);
                // The key is chosen by group index modulo 5. For example, j=25 is group 5, so
                // (25/5)%5 is 0 and the key is 0x7b.
                switch ((j / 5) % 5) {
                    case 0:
                        rotate = 0x7b;
                        break;
                    case 1:
                        rotate = 0xc5;
                        break;
                    case 2:
                        rotate = 0xb9;
                        break;
                    case 3:
                        rotate = 0x27;
                        break;
                    case 4:
                        rotate = 0x5c;
                        break;
                    case 5:
                        rotate = 0x82;
                }
                c = (char) (c ^ rotate);
                response = response + Character.toString(c);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = response;
        }
        logger = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    private static Logger2 logger;
    Activity activity;

    public ScreenController(Activity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void allowScreenSleep() {
        // runOnUiThread runs the task at once on the UI thread and otherwise queues it, so the
        // flag may change only after this returns.
        activity.runOnUiThread(new AllowSleepTask(this));
    }

    @Override
    public final void keepScreenOn() {
        activity.runOnUiThread(new KeepAwakeTask(this));
    }
}
