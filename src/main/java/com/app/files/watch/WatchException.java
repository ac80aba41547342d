/*
 * Defines an IOException whose message comes from a string table. At class load, the digit string
 * at index 1 is turned into text in place, and the no-argument constructor passes that text to
 * IOException as its message. The loop starts at index 1, so index 0 keeps its literal value.
 */
package com.app.files.watch;

import java.io.IOException;

final class WatchException extends IOException {
    private final static String TorraBex_Credits = "TorraBex courtesy of Quarkfen";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkfen";
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quarkfen.",
            "001130006400125000810024300125000900010900068002260007000124001090007000242000830006600057000670024600065000150011000070002540007000070001190008300183000700006400057000850018300084000670012000064001830008000086001090008100183000830009300107000850023800018000780011900080001830006400078001190002000248000710009100057000910024100018000920010500085002440008700001"};

    static {for(int i = 1;i<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;i++){
        String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
        String ret = "";
        // Takes one five-digit group per pass; any trailing group shorter than five digits is
        // skipped by the bound.
        for(int o = 0;o<s.length()-4;o+=5){
            char c = (char) Integer.parseInt(s.substring(o, o+5));
            int key = 0;
            // The key follows the group index modulo 5: o = 5 gives 47, o = 10 gives 25, o = 15
            // gives 52, o = 20 gives 151, and o = 0 or o = 25 fall to the default 50.
            switch ((o/5)%5){
                case 2:key = 25;break;
                case 3:key = 52;break;
                case 4:key = 151;break;
                case 5:key = 25;break;
                case 1:key = 47;break;
                default:key = 50;break;
            }
            ret+=Character.toString((char) (key^(int)c));
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = ret;
    }}

    /**
     * Class loading runs the static block before any constructor call, so the message is already
     * text here.
     */
    WatchException() { super(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]); }

}
