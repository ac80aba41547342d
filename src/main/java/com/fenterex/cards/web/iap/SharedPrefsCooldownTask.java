package com.fenterex.cards.web.iap;

import com.fenterex.sdkutils.WallClock;
import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Restores purchases at most once every four hours, keeping the next allowed time in shared
 * preferences. Both arguments are ignored.
 */
final class SharedPrefsCooldownTask extends ConversationsBaseRowHandler {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinwhistle";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinwhistle";

    @Override
    public final void accept(Object o, Object o1) {
        // With no app context it does nothing at all.
        if(IapServiceManager.appContext != null) {
            long nextUpdateMillis = WallClock.getWallClockMillis();
            // A missing key reads as 0, so the first run always restores. Mode 0 is MODE_PRIVATE.
            long sharedUpdateMillis = IapServiceManager.appContext.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).getLong(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 0);
            // The comparison is strict, so a call at exactly the stored time only updates local
            // products.
            if(nextUpdateMillis > sharedUpdateMillis) {
                // The clock is read again here. The stored value is 4 * 3600 * 1000 ms ahead, and
                // commit writes synchronously before the restore starts.
                IapServiceManager.appContext.getSharedPreferences(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).edit().putLong(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], WallClock.getWallClockMillis() + 14400000L).commit(); //14400000 is 4h
                IapServiceManager.updateRestoredProducts();
            } else {
                // Inside the cooldown, only local bought products are refreshed.
                IapServiceManager.updateLocalBoughtProducts();
            }
        }
    }

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Tinwhistle.",
            "0002100176000700020800127000590019100072002420010400048001860007200243",
            "00053001760007000174001000006300169000030023800104000380017300114002430010200043001340007800232001040006100178"
    };

    static {
        int keyIndex;

        // Each five-digit group is one character, XORed with a key chosen by its position.
        for(int ck = 1; ck < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++ck) {
            String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ck];
            String cleartext = "";

            int i;
            for(i = 0; i < encryptedString.length() - 4; i += 5) {
                char cp = (char)Integer.parseInt(encryptedString.substring(i, i + 5));

                switch((i / 5) % 5) {
                    case 1:  keyIndex = 217; break;
                    case 2:  keyIndex = 45; break;
                    case 3:  keyIndex = 128; break;
                    case 4:  keyIndex = 13; break;
                    case 5:  keyIndex = 106; break;
                    default: keyIndex = 94;  break;
                }

                cp = (char)(((char)keyIndex) ^ cp);
                cleartext += Character.toString(cp);
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ck] = cleartext;
        }
    }
}
