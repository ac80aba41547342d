package com.fenterex.cards.web.iap;

import java.util.HashMap;

/**
 * A raw HashMap, so keys and values are plain Objects, and callers must cast what they read.
 */
final class ObfuscatedStringMap extends HashMap {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinwhistle";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinwhistle";

    /**
     * The static initializer has already run by the time this constructor does, so the entries put
     * here are decoded text.
     */
    ObfuscatedStringMap() {
        super();
        // Pairs are taken as indexes 1 to 2, 3 to 4 and 5 to 6. A repeated key would overwrite the
        // earlier value.
        this.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        this.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
        this.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
    }

    /**
     * Entry 0 is never decoded or put in the map. Every other entry is a run of five-digit groups.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            "Only skids can't get plaintext. Credits to Tinwhistle.",
            "0017400020000070011100207001770002700066000590019300171000260001300111002190017000016",
            "0016600018000010011100211001720002200066000340021700183000250003100111002070017700027",
            "00182000090001300053002090016600083000240005100221001820002400002000500021700235000300000300044",
            "0016600018000010011100211001720002200066000340021700183000250003100111002020017600019000140005200214",
            "00182000090000500034002110016000015000310011100211001720002200066000340021500168",
            "0016600018000010011100211001720002200066000340021700183000250006600050002040017200030000070003600202"
    };

    static {
        int keyIndex;

        // Each five-digit group is one character, XORed with a key chosen by its position.
        for(int ck = 1; ck < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++ck) {
            String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ck];
            String cleartext = "";

            int i;
            // The "length - 4" bound drops a trailing group shorter than five digits. An 85-digit
            // string yields 17 characters.
            for(i = 0; i < encryptedString.length() - 4; i += 5) {
                // A non-digit group throws NumberFormatException here, which fails class
                // initialization and leaves the class unusable.
                char cp = (char)Integer.parseInt(encryptedString.substring(i, i + 5));

                // Keys cycle with period five: groups 0, 5, 10 use 197, groups 1, 6, 11 use 125,
                // and so on.
                switch((i / 5) % 5) {
                    case 1:  keyIndex = 125; break;
                    case 2:  keyIndex = 108; break;
                    case 3:  keyIndex = 65;  break;
                    case 4:  keyIndex = 184; break;
                    case 5:  keyIndex = 150; break;
                    default: keyIndex = 197; break;
                }

                // XOR with the same key undoes itself, so encoding a new string takes the same key
                // sequence.
                cp = (char)(((char)keyIndex) ^ cp);
                cleartext += Character.toString(cp);
            }

            // Decoded text replaces the entry in place, which is what the constructor reads.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ck] = cleartext;
        }
    }
}
