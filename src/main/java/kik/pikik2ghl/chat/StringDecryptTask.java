/*
 * Runnable that sends one error report for a stored error code through the host application's
 * config, then records two registry counts into metrics. When the clock has never synced (last
 * sync time -1) it uses a delayed report; otherwise it reports at once. Its report and metric keys
 * come from a static string table that the class initializer rewrites once, before any run can
 * execute, so run always reads the decoded entries.
 */
package kik.pikik2ghl.chat;

import com.fenterex.crashreport.form.PreferenceKeys;

import app.crypto2.ClockSync;

final class StringDecryptTask implements Runnable {

    private static final String TorraBex_Credits = "TorraBex courtesy of Halvern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halvern";

    /**
     * Entry 0 is left as written by the static block; entries 1 to 5 are rewritten and then used
     * by run as report and metric keys.
     */
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Halvern.",
            "00129",
            "0012900104002190025400061",
            "00150001100019900246",
            "0016100116002110023100120001740011700193002310012000177001170020000246",
            "001720012100197001790002700138001250019800179000200013900111001980017900011001390010200215"
    };

    // Decodes the table in place: every five digits form one character, XOR-ed with a key picked by position.
    static {
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String decrypted_string = "";
            String current_string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            int byte_index = 0;
            // Stepping by five and stopping before length - 4 reads only whole five-digit groups,
            // so a trailing group shorter than five digits is dropped and an empty entry becomes
            // an empty string.
            for (int char_index = 0; char_index < current_string.length() - 4; char_index += 5) {
                int character = Integer.parseInt(current_string.substring(char_index, char_index + 5));
                // The key cycles with the group number mod 5, so group 7 (char_index 35, 35 / 5 =
                // 7, 7 % 5 = 2) gets the same key as group 2.
                switch ((int) (char_index / 5 % 5)) {
                    case 1:
                        byte_index = 0x1c;
                        break;
                    case 2:
                        byte_index = 0xb2;
                        break;
                    case 3:
                        byte_index = 0x93;
                        break;
                    case 4:
                        byte_index = 0x58;
                        break;
                    case 5:
                        byte_index = 0xa0;
                        break;
                    default:
                        byte_index = 0xe2;
                }
                // The XOR result is cast to char, keeping its low 16 bits.
                decrypted_string += Character.toString((char) (character ^ byte_index));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted_string;
        }
    }


    final ChatHost host;
    final Integer errorCode;

    @Override
    public final void run() {
        Long serverTime = ClockSync.getServerTime();

        // Only a last sync time of exactly -1 takes the delayed path, which also passes entries 2
        // and 3 along with the server time.
        if (Long.valueOf(ClockSync.getLastSyncTime()).longValue() == -1) {
            // errorCode is unboxed here and in the else branch, so a null code throws
            // NullPointerException before anything is reported.
            host.application.settings.getConfig().reportDelayed(PreferenceKeys.Category.ERROR, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], errorCode.intValue(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], serverTime);
        } else {
            host.application.settings.getConfig().report(PreferenceKeys.Category.ERROR, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], errorCode.intValue(), serverTime);
        }

        // Both metrics store collection sizes as they are when run executes, not when the task was
        // built.
        host.application.metrics.putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], host.application.registry.getIds().size());
        host.application.metrics.putInt(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], host.application.registry.getNames().size());
    }

    /**
     * Stores the host and code for run without checks, so a null host fails only when run
     * dereferences it.
     */
    StringDecryptTask(ChatHost chathost, Integer number) {
        this.host = chathost;
        this.errorCode = number;
    }
}
