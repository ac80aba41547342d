package com.fenterex.platform;

import android.net.Uri;

/**
 * linkUri is decoded and parsed once, when the class loads, and is shared by every caller.
 */
public final class ExternalLinks
{
    private static final String[] encryptedStrings;
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";
    public static final Uri linkUri;
    
    static {
        final String[] strings = { "Only skids can't get plaintext. Credits to Ferncastle.", "001850001800239000100017800180000090018700081002480017700020002340008000167001790002200232000210022900189000210023700080001560017900022001990002300187001910004500243000170016100179000250022800012" };
        // Starting at 1 leaves entry 0 as written, so only entry 1 is decoded.
        for (int i = 1; i < strings.length; ++i) {
            final String string = strings[i];
            String key = "";
            // Decodes each five-digit group with a position-dependent XOR key
            for (int j = 0; j < string.length() - 4; j += 5) {
                // A parse failure here throws during class loading, leaving ExternalLinks unusable
                // afterwards.
                int next_char = Integer.parseInt(string.substring(j, j + 5));
                switch ((j / 5) % 5) {
                    case 5: {
                        next_char ^= 0xAA;
                        break;
                    }
                    case 1: {
                        next_char ^= 0x7D;
                        break;
                    }
                    case 4: {
                        next_char ^= 0xD7;
                        break;
                    }
                    case 3: {
                        next_char ^= 0x7E;
                        break;
                    }
                    case 2: {
                        next_char ^= 0x81;
                        break;
                    }
                    default: {
                        next_char ^= 0xDA;
                        break;
                    }
                }
                key += Character.toString((char)next_char);
            }
            strings[i] = key;
        }
        encryptedStrings = strings;
        // This must follow line 139 because it reads the array that assignment publishes.
        // Uri.parse does not validate its input, so a malformed value only shows up where linkUri
        // is used.
        linkUri = Uri.parse(ExternalLinks.encryptedStrings[1]);
    }
}
