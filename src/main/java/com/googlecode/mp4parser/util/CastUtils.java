/*
 * Narrows a long to an int and rejects values outside the int range with a RuntimeException. The
 * exception text comes from entries 1 and 2 of a private string array. A static initializer
 * rewrites those entries in place when the class loads, so they already hold decoded text whenever
 * l2i runs.
 */
package com.googlecode.mp4parser.util;

public class CastUtils {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvell";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvell";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            /*00*/"Only skids can't get plaintext. Credits to Corvell.",
            /*01*/"0020200111001340000300144002550011100145000130019500226000330014500066001390023400060001970" + "0005001400022900042001970002100145002280003300130000760019500219000350012800003001440023800111001340001300141002550004600134" + "00022001950025500039001280006600142002510012300149000030014500248000420015100066001350022600060001340002300144002480003800" + "138000120019500236000610013800023001470017100103",
            /*02*/"00162"
    };

    static {
        // The loop starts at index 1, so entry 0 keeps its written text and each later entry is
        // replaced by its decoded form.
        for (int ii = 1; ii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ii++) {
            String masked = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii];
            String result = "";
            // Reads the digits in 5-digit decimal groups. The bound length - 4 keeps substring(i,
            // i + 5) inside the string and drops any short trailing group; for example, a 12-digit
            // string yields groups only at offsets 0 and 5.
            for (int i = 0; i < masked.length() - 4; i += 5) {
                // A group that is not a decimal number throws NumberFormatException, which reaches
                // callers as ExceptionInInitializerError at class load.
                char c = (char) Integer.parseInt(masked.substring(i, i + 5));
                int k;
                // The key cycles with the group index modulo 5: groups 0, 5 and 10 use 139, groups
                // 1 and 6 use 79, and so on through 229, 98 and 227.
                switch ((i / 5) % 5) {
                    case 1:
                        k = 79;
                        break;
                    case 2:
                        k = 229;
                        break;
                    case 3:
                        k = 98;
                        break;
                    case 4:
                        k = 227;
                        break;
                    case 5:
                        k = 17;
                        break;
                    default:
                        k = 139;
                        break;
                }
                result += Character.toString((char) (c ^ k));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii] = result;
        }
    }

    /**
     * Returns l unchanged when it fits in an int. For example, 2147483647 passes, while 2147483648
     * or -2147483649 throws with l placed between the two decoded message parts.
     */
    public static int l2i(long l) {
        if (l > Integer.MAX_VALUE || l < Integer.MIN_VALUE) {
            throw new RuntimeException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + l + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }
        return (int) l;
    }
}
