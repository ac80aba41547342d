/*
 * Sets up a container box whose type string is decoded in the static block and stored both in the
 * public TYPE constant and in the array slot the constructor passes to the container superclass.
 * TYPE lets other code refer to the type without making an instance, and the constructor keeps
 * every instance using that same text.
 */
package com.googlecode.mp4parser.boxes.apple;

import com.googlecode.mp4parser.AbstractContainerBox;

public class GenericMediaHeaderAtom extends AbstractContainerBox {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    public static final String TYPE;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrel";

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quorrel.", "00230001970002200034"};

        // Each entry is a run of five-digit character codes, XORed with a key chosen by position
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String enc_str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String cur_dec_str = "";

            // Each group of five digits becomes one character. A group's position picks its key:
            // offset 0 uses the default key, offset 5 uses the case 1 key, and so on.
            for (int i2 = 0; i2 < enc_str.length() - 4; i2 += 5) {
                char decry_char = (char) Integer.parseInt(enc_str.substring(i2, (i2 + 5)));
                int xor_key;

                switch (((int) Math.floor((double) (i2 / 5))) % 5) {
                    case 1:
                        xor_key = 168;
                        break;
                    case 2:
                        xor_key = 126;
                        break;
                    case 3:
                        xor_key = 70;
                        break;
                    case 4:
                        xor_key = 189;
                        break;
                    case 5:
                        xor_key = 217;
                        break;
                    default:
                        xor_key = 129;
                        break;
                }

                char plain_char = (char) (decry_char ^ xor_key);
                cur_dec_str += plain_char + "";
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = cur_dec_str;
        }
        // TYPE must be assigned after the loop. Assigned before it, TYPE would keep the raw digit
        // string, because the loop replaces the array slot with a new String rather than changing
        // the old one.
        TYPE = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
    }

    public GenericMediaHeaderAtom() {
        // The constructor passes the same string object held in TYPE, so the constant and each
        // instance's type agree.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
