/*
 * Builds a container box whose type string is decoded once when the class loads. The public TYPE
 * constant is then set from the decoded array entry. The static block must finish decoding before
 * TYPE is read, and the constructor relies on the same decoded slot. The decoding uses its own set
 * of position-based XOR keys.
 */
package com.googlecode.mp4parser.boxes.apple;

import com.googlecode.mp4parser.AbstractContainerBox;

public class TrackApertureModeDimensionAtom extends AbstractContainerBox {
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    public static final String TYPE;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrel";


    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quorrel.", "00186002510024800187"};

        // Each entry is a run of five-digit character codes, XORed with a key chosen by position
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String enc_str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String cur_dec_str = "";

            // With four groups at offsets 0, 5, 10 and 15, the integer division i2 / 5 gives key
            // indexes 0, 1, 2 and 3.
            for (int i2 = 0; i2 < enc_str.length() - 4; i2 += 5) {
                char decry_char = (char) Integer.parseInt(enc_str.substring(i2, (i2 + 5)));
                int xor_key;

                switch (((int) Math.floor((double) (i2 / 5))) % 5) {
                    case 1:
                        xor_key = 154;
                        break;
                    case 2:
                        xor_key = 136;
                        break;
                    case 3:
                        xor_key = 207;
                        break;
                    case 4:
                        xor_key = 48;
                        break;
                    case 5:
                        xor_key = 191;
                        break;
                    default:
                        xor_key = 206;
                        break;
                }

                char plain_char = (char) (decry_char ^ xor_key);
                // Concatenation makes a new String on every pass, so cur_dec_str ends up as a
                // fresh object holding one character per group.
                cur_dec_str += plain_char + "";
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = cur_dec_str;
        }
        // TYPE is final and is assigned only here, so it takes the value from after decoding and
        // cannot change later.
        TYPE = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
    }

    public TrackApertureModeDimensionAtom() {
        // The superclass receives the same text as TYPE, which is read from the array slot that
        // the static block has already decoded.
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
