/*
 * Declares a box class whose four-character type code is rebuilt from digits at class load and
 * passed to the parent class constructor.
 */
package com.welsaza.iso23001.part7;

import com.googlecode.mp4parser.boxes.AbstractTrackEncryptionBox;

public class TrackEncryptionBox extends AbstractTrackEncryptionBox {

    private final static String TorraBex_Credits = "TorraBex courtesy of Quarkfen";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkfen";
    private final static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Quarkfen.",
            "00191000060022900164"};
    static {for(int i = 1;i<TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;i++){
        String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
        String ret = "";
        // Twenty digits at index 1 give four groups, at o = 0, 5, 10 and 15, keyed 203, 99, 139
        // and 199 in turn.
        for(int o = 0;o<s.length()-4;o+=5){
            char c = (char) Integer.parseInt(s.substring(o, o+5));
            int key = 0;
            switch ((o/5)%5){
                case 2:key = 139;break;
                case 3:key = 199;break;
                case 4:key = 221;break;
                case 5:key = 94;break;
                case 1:key = 99;break;
                default:key = 203;break;
            }
            ret+=Character.toString((char) (key^(int)c));
        }
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = ret;
    }}
    /**
     * Declared after the static block because static initializers run in source order. Placed
     * above it, TYPE would copy the raw digit string.
     */
    public static final String TYPE = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];

    /**
     * Every instance is built with this same type code.
     */
    public TrackEncryptionBox() {
        super(TYPE);
    }
}
