package com.fenterex.platform;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Holds the activity for as long as the listener lives. A click launches an Intent built from two
 * decoded entries and does not dismiss the dialog.
 */
final class OpenWebLinkListener implements DialogInterface.OnClickListener
{
    private static final String[] encryptedStrings;
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";
    final Activity activity;
    
    OpenWebLinkListener(final Activity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Entry 1 is the Intent action and entry 2 is parsed as its data Uri. If no activity
        // handles the Intent, startActivity throws ActivityNotFoundException.
        this.activity.startActivity(new Intent(OpenWebLinkListener.encryptedStrings[1], Uri.parse(OpenWebLinkListener.encryptedStrings[2])));
    }
    
    static {
        final String[] strings = new String[3];
        int i = 0;
        strings[i] = "Only skids can't get plaintext. Credits to Ferncastle.";
        strings[++i] = "0021500080000890016000006002230009000019001870000700194000910008300166000710021500093000730018700006002160001600107001550004400225";
        strings[++i] = "002190009500079001850001200194000040001800253000130021100074000920018700005001970000100084001820008400221000870008600252000250022300085000840018500091002090008600081";
        // Index 0 stays literal. Entries 1 and 2 are decoded separately, and each restarts its key
        // cycle at group 0.
        for (int i2 = 1; i2 < strings.length; ++i2) {
            final String string = strings[i2];
            String key = "";
            // Decodes each five-digit group with a position-dependent XOR key
            for (int j = 0; j < string.length() - 4; j += 5) {
                // The XOR keys here differ from those in OpenLinkListener, so an encoded entry
                // cannot be copied between the two classes.
                int next_char = Integer.parseInt(string.substring(j, j + 5));
                switch ((j / 5) % 5) {
                    case 5: {
                        next_char ^= 0xD;
                        break;
                    }
                    case 1: {
                        next_char ^= 0x3E;
                        break;
                    }
                    case 4: {
                        next_char ^= 0x69;
                        break;
                    }
                    case 3: {
                        next_char ^= 0xD2;
                        break;
                    }
                    case 2: {
                        next_char ^= 0x3D;
                        break;
                    }
                    default: {
                        next_char ^= 0xB6;
                        break;
                    }
                }
                key += Character.toString((char)next_char);
            }
            strings[i2] = key;
        }
        encryptedStrings = strings;
    }
}
