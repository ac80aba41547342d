/*
 * Decodes a small string table when the class loads, then on initialize hands three of those
 * strings to a settings component. initialize stores the context and gets a SettingsProvider from
 * FeatureManager.getInstance. It then passes that provider's matches method a new AdRequest built
 * from the context, entries 1 and 2, an array of entries 2 and 3, and null. The two static fields
 * are shared, so each call replaces the stored context and provider.
 */
package kik.pikik2ghl.util;

import android.content.Context;

import kik.pikik2ghl.settings.FeatureManager;
import kik.pikik2ghl.settings.AdRequest;
import kik.pikik2ghl.settings.SettingsProvider;

public final class SdkInitializer {
    private static final String Dont_Skid_Now_Go_Learn_Something;
    private static final String TorraBex_Credits;
    private static final String[] encryptedStrings;

    static {
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
        TorraBex_Credits = "TorraBex courtesy of Quillfox";
        String[] arrstring = new String[4];
        arrstring[0] = "Only skids can't get plaintext. Credits to Quillfox.";
        arrstring[1] = "0024400056002290017700212002250006300227001780015200225000470025200185";
        arrstring[2] = "00231000510023500169002170024400036";
        arrstring[3] = "0023000058002290018400208";
        encryptedStrings = arrstring;
        // Each entry after the first is a run of five-digit char codes XORed with a rotating key
        for (int i = 1; i < encryptedStrings.length; ++i) {
            String string = encryptedStrings[i];
            String decoded = "";
            for (int j = 0; j < string.length() - 4; j += 5) {
                char c = (char) Integer.parseInt(string.substring(j, j + 5));
                int n;
                int k = j / 5 % 5;
                switch (k) {
                    case 1: n = 86;
                        break;
                    case 2: n = 140;
                        break;
                    case 3: n = 220;
                        break;
                    case 4: n = 181;
                        break;
                    case 5: n = 52;
                        break;
                    default: n = 149;
                }
                decoded = decoded + Character.toString((char) (n ^ c));
            }
            // Decoding runs in place during class initialization, so it is finished before
            // initialize can read the entries; entry 0 is left as written.
            encryptedStrings[i] = decoded;
        }
    }

    private static SettingsProvider adManager;
    private static Context context;

    /**
     * Entry 2 is passed both on its own and as the first array element, with entry 3 second; the
     * final constructor argument is null.
     */
    public static void initialize(Context context) {
        SdkInitializer.context = context;
        adManager = FeatureManager.getInstance(context);
        adManager.matches(new AdRequest(context, encryptedStrings[1], encryptedStrings[2], new String[]{encryptedStrings[2], encryptedStrings[3]}, null));
    }

}
