/*
 * Decodes a four-group digit string into this integer box's type string at class load and passes
 * it to the superclass constructor. Each group is parsed as a number, XORed with a key picked by
 * the group's position, and appended to the result. The result replaces the encoded entry in
 * place.
 */
package com.googlecode.mp4parser.boxes.apple;

public class Apple_geIDBox extends AppleVariableSignedIntegerBox {
    /**
     * Index 1 starts as digits and holds text once the static block ends. Anything that reads it
     * during initialization, before the loop finishes, sees the digit form.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorrel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorrel";

    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quorrel.", "00177000430023700160"};

        // Each entry is a run of five-digit character codes, XORed with a key chosen by position
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String enc_str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String cur_dec_str = "";

            for (int i2 = 0; i2 < enc_str.length() - 4; i2 += 5) {
                char decry_char = (char) Integer.parseInt(enc_str.substring(i2, (i2 + 5)));
                int xor_key;

                switch (((int) Math.floor((double) (i2 / 5))) % 5) {
                    case 1:
                        xor_key = 78;
                        break;
                    case 2:
                        xor_key = 164;
                        break;
                    case 3:
                        xor_key = 228;
                        break;
                    case 4:
                        xor_key = 137;
                        break;
                    case 5:
                        xor_key = 168;
                        break;
                    default:
                        xor_key = 214;
                        break;
                }

                // XOR with a key below 256 changes only the low eight bits of the parsed value,
                // and the cast keeps the result as a single 16-bit char.
                char plain_char = (char) (decry_char ^ xor_key);
                cur_dec_str += plain_char + "";
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = cur_dec_str;
        }
    }

    public Apple_geIDBox() {
        super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
}
