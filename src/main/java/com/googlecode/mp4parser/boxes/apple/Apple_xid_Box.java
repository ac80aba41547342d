/*
 * Decodes the box type for this UTF-8 data box in the static block and supplies it to the
 * superclass through the no-argument constructor. The decoder runs once per class load, and it is
 * the only code that writes to the string array.
 */
package com.googlecode.mp4parser.boxes.apple;

public class Apple_xid_Box extends Utf8AppleDataBox {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrel";

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quorrel.", "00249000050007500009"};

        // Each entry is a run of five-digit character codes, XORed with a key chosen by position
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            // enc_str takes the entry before it is overwritten. The inner loop reads only this
            // local copy, so replacing the array slot on the last step cannot disturb decoding.
            String enc_str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String cur_dec_str = "";

            // An empty entry, or one shorter than five digits, fails this test at once and decodes
            // to an empty string.
            for (int i2 = 0; i2 < enc_str.length() - 4; i2 += 5) {
                char decry_char = (char) Integer.parseInt(enc_str.substring(i2, (i2 + 5)));
                int xor_key;

                switch (((int) Math.floor((double) (i2 / 5))) % 5) {
                    case 1:
                        xor_key = 108;
                        break;
                    case 2:
                        xor_key = 47;
                        break;
                    case 3:
                        xor_key = 41;
                        break;
                    case 4:
                        xor_key = 89;
                        break;
                    case 5:
                        xor_key = 120;
                        break;
                    default:
                        xor_key = 129;
                        break;
                }

                char plain_char = (char) (decry_char ^ xor_key);
                cur_dec_str += plain_char + "";
            }
            // The slot is replaced only after all groups are decoded, so the array never holds a
            // half-decoded value once the block ends.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = cur_dec_str;
        }
    }

    public Apple_xid_Box() {
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
