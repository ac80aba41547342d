/*
 * Reports network availability to a ConnectivityMonitor when a connectivity broadcast arrives. The
 * static block replaces the encoded entries of the string table with their decoded text when the
 * class loads. onReceive then uses entry 1 as the action it accepts and entry 2 as the key of the
 * NetworkInfo extra it reads. The monitor is fixed at construction and gets only the availability
 * flag.
 */
package com.fenterex.cards.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

final class ConnectivityReceiver extends BroadcastReceiver {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";
    /**
     * Entry 0 stays as written. Entries 1 and 2 are replaced during class initialization, so they
     * hold decoded text before any receiver instance exists.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quentor.", "000880018900065001960021700080001830001100216002110007700253000700021700216000870025300102002490024800119001500010200226002550011100154001130023900233001220015500100002480024100124", "0008700182000810019300217000750018400108002160020800086"};

    static {
        // Decodes the entries in place; the first entry is left untouched
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Each five-character group encodes one char. The bound length - 4 keeps
            // substring(pos, pos + 5) in range, so trailing characters short of a full group are
            // ignored. For example, a 15-character entry yields groups at pos 0, 5 and 10, which
            // gives three chars.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                // If a group is not all digits, parseInt throws NumberFormatException, and class
                // initialization fails.
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends on the group index pos / 5 taken modulo 5, so keys repeat every
                // five groups, and group 0 uses the default key.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 211;
                        break;
                    case 2:
                        key = 37;
                        break;
                    case 3:
                        key = 182;
                        break;
                    case 4:
                        key = 182;
                        break;
                    case 5:
                        key = 147;
                        break;
                    default:
                        key = 57;
                        break;
                }
                // The char cast keeps the low 16 bits of the XOR, and each decoded char is
                // appended to the string built so far.
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    ConnectivityReceiver(ConnectivityMonitor connectivityMonitor) {
        this.listener = connectivityMonitor;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Only broadcasts whose action equals decoded entry 1 are acted on; any other action is
        // ignored.
        if (intent.getAction().equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])) {
            // The extra is cast to NetworkInfo, and only its isAvailable flag is forwarded. If the
            // extra is absent, getParcelableExtra returns null and the isAvailable call throws.
            this.listener.setNetworkAvailable(((NetworkInfo) intent.getParcelableExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])).isAvailable());
        }
    }

    final ConnectivityMonitor listener;
}
