package com.fenterex.cards.web.volume;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Runs when the volume-up dispatcher fires and sends one fixed message through the plugin.
 */
final class VolumeActionCallback extends ConversationsBaseRowHandler {
    final VolumePlugin plugin;

    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsin";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsin";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]
            {"Only skids can't get plaintext. Credits to Tamsin.",
                    "0018900035001410009600002001740002500145"};

    VolumeActionCallback(VolumePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public final void accept(Object lock, Object value) {
        // Both arguments are ignored. Entry 1 is already decoded, because class initialization
        // precedes any instance.
        plugin.send(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    static {
        // Decodes the string table in place: 5-digit groups XORed with a rotating key.
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++index) {
            // Same scheme as VolumePlugin, but with this class's own key sequence: 203, 76, 225,
            // 21, 111 by group. Keys must not be mixed between the two classes.
            String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String plain = "";
            // Only whole five-digit groups are read, so a 40-digit entry yields 8 characters.
            for (int position = 0; position < (encrypted.length() - 4); position += 5) {
                int key;
                // For example, position 5 is group 1, so the key is 76.
                switch ((position / 5) % 5) {
                    case 1:
                        key = 76;
                        break;
                    case 2:
                        key = 225;
                        break;
                    case 3:
                        key = 21;
                        break;
                    case 4:
                        key = 111;
                        break;
                    case 5:
                        key = 128;
                        break;
                    default:
                        key = 203;
                }
                // A non-digit group throws NumberFormatException and fails class initialization.
                int current = Integer.parseInt(encrypted.substring(position, position + 5));
                plain += Character.toString((char) (current ^ key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = plain;
        }
    }
}
