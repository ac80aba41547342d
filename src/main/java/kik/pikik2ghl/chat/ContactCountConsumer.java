/*
 * Records two counts in the application's metrics store each time the pair callback fires: the
 * size of the directory's item list and the size of its group list. Each count is stored under a
 * key that the private decoder builds from a fixed digit table at call time. The callback's own
 * arguments play no part.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.PairConsumer;

final class ContactCountConsumer extends PairConsumer {
    final KikApplication application;

    ContactCountConsumer(KikApplication app){
        application = app;
    }
    /**
     * Both arguments are ignored. Sizes are read from the directory when accept runs, so each call
     * stores counts that reflect the directory at that moment, under keys from table entries 1 and
     * 2.
     */
    @Override
    public final void accept(Object item, Object latency) {
        application.metrics.putInt(TorraBex_Strdecrypt(1), application.directory.getItems().size());
        application.metrics.putInt(TorraBex_Strdecrypt(2), application.directory.getGroups().size());
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Rennick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rennick";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
        "Only skids can't get plaintext. Credits to Rennick.",
        "0015900019001290000000224001910000800207000560023200175000080020700039002320016600025",
        "001580001600128000230023400252000480013400007002450025200047001340001400228"
    };
    // Each 5-digit group is one character, XOR-ed with a key picked by the group's position.
    private static String TorraBex_Strdecrypt (int num) {
        // num indexes the table directly. Entry 0 holds no digit groups, so parseInt would throw
        // NumberFormatException on it, and an index past the end throws
        // ArrayIndexOutOfBoundsException.
        String[] arr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        String encrypted = arr[num];
        String decrypt = "";
        // The bound of length minus 4 keeps every five-character substring in range, and leftover
        // characters past a multiple of five are dropped. A 20-digit entry runs at i = 0, 5, 10
        // and 15, giving four characters.
        for (int i = 0; i < encrypted.length() - 4; i += 5) {
            char c = (char) Integer.parseInt(encrypted.substring(i, i + 4 + 1));
            char decryptChar;
            // The key cycles with the group index modulo 5. Group 0 uses 220, groups 1 to 4 use
            // 124, 239, 116 and 129, and group 5 starts again at 220.
            switch (i / 5 % 5) {
                case 1:
                    decryptChar = (char) (c ^ 124);
                    break;
                case 2:
                    decryptChar = (char) (c ^ 239);
                    break;
                case 3:
                    decryptChar = (char) (c ^ 116);
                    break;
                case 4:
                    decryptChar = (char) (c ^ 129);
                    break;
                case 5:
                    decryptChar = (char) (c ^ 182);
                    break;
                default:
                    decryptChar = (char) (c ^ 220);
                    break;
            }
            decrypt = decrypt + Character.toString(decryptChar);
        }
        return decrypt;
    }
}
