/*
 * Completes the update of a single pack. On success the result value is ignored and the stored
 * pack is passed to StickerPackManager.refreshPack. On failure an error is logged, with the pack's
 * name formatted into a message pattern taken from a table decoded at class load. The failure goes
 * no further than that log call.
 */
package com.fenterex.android.stickers;

import com.fenterex.async.AbstractCallback;

import app.model.GroupProfile;

final class StickerPackUpdateCallback extends AbstractCallback {

    final StickerPackManager registry;
    /**
     * Fixed at construction, so each instance reports on one pack only.
     */
    final GroupProfile pack;

    StickerPackUpdateCallback(StickerPackManager registry, GroupProfile pack) {
        this.registry = registry;
        this.pack = pack;
    }

    @Override
    public final void onValue(Object obj) {
        StickerPackManager.refreshPack(pack);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // MessageFormatter.format puts the pack name into a {} placeholder in the pattern, if the
        // pattern has one, and getMessage returns the resulting text. The throwable is passed
        // separately so its stack trace is logged with it.
        StickerPackManager.logger.error(org.slf4j.helpers.MessageFormatter.format(TorraBex_Encrypted_Strings[1], pack.getName()).getMessage(), throwable);
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String[] TorraBex_Encrypted_Strings = {
            "Only skids can't get plaintext. Credits to Quillmere.",
            "00244000000002800021001120021400065000010002200053001930000000003000280005300193000210002800026001260021500019000850000900116002090001000079000890004800193000770008500011001120021100018000260002300047001460006800006"
    };
    // Decodes every entry after the first in place: five digits per char, xored with a key chosen by char position.
    static {
        for (int loop = 1; loop < TorraBex_Encrypted_Strings.length; loop++) {
            String decrypted = "";
            String encrypted = TorraBex_Encrypted_Strings[loop];
            // Each group of five digits becomes one char; a 20-digit entry yields four chars.
            for (int index = 0; index < encrypted.length() - 4; index += 5) {
                // Index 20 gives (20 / 5) % 5 = 4, which selects 0x15; index 25 wraps back to 0
                // and 0xb2.
                int keyc = (index / 5) % 5;
                switch (keyc) {
                    case 0x0:
                        keyc = 0xb2;
                        break;
                    case 0x1:
                        keyc = 0x61;
                        break;
                    case 0x2:
                        keyc = 0x75;
                        break;
                    case 0x3:
                        keyc = 0x79;
                        break;
                    case 0x4:
                        keyc = 0x15;
                        break;
                    case 0x5:
                        keyc = 0x89;
                        break;
                    default:
                        keyc = 0xb2;
                }
                decrypted += Character.toString((char)((char) Integer.parseInt(encrypted.substring(index, index + 5)) ^ keyc));
            }
            // The decoded text replaces the entry in place, so onFailure only ever reads the
            // decoded text.
            TorraBex_Encrypted_Strings[loop] = decrypted;
        }
    }
}
