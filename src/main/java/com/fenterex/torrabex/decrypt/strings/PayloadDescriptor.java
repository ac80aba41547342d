package com.fenterex.torrabex.decrypt.strings;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

/**
 * Creates, reads and writes Payload objects. accepts returns true for every object, so nothing
 * checks the type before the casts in readFrom and writeTo.
 */
final class PayloadDescriptor implements Descriptor {

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessel";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

    static {
        // The loop starts at 1, so entry 0 stays as written. Later entries are replaced in place
        // by their decoded text.
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {"Only skids can't get plaintext. Credits to Tessel.",
                "001970017800175"};
        // Each five-digit group is one char, XORed with a key chosen by the group's position
        for (int sIdx = 1; sIdx < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; sIdx++) {
            final String encTxt = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[sIdx];
            String decrypted = "";
            // Only whole five-digit groups are read. The bound length - 4 drops a shorter trailing
            // group. A 15-digit entry gives x = 0, 5 and 10, which makes three chars.
            for (int x = 0; x < encTxt.length() - 4; x = x + 5) {
                final char chunk = (char) Integer.parseInt(encTxt.substring(x, x + 5));
                final int xorKey;
                // The key repeats every five groups. Group 0 uses 174, group 1 uses 215, and group
                // 5 uses 174 again.
                switch (x / 5 % 5) {
                    case 1:
                        xorKey = 215;
                        break;
                    case 2:
                        xorKey = 214;
                        break;
                    case 3:
                        xorKey = 92;
                        break;
                    case 4:
                        xorKey = 236;
                        break;
                    case 5:
                        xorKey = 189;
                        break;
                    default:
                        xorKey = 174;
                        break;
                }
                decrypted += Character.toString((char) (chunk ^ xorKey));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[sIdx] = decrypted;
        }
    }

    final HashMap seen;

    {
        // This reads the decoded entry 1, which is safe because class initialisation finishes the
        // static block before any instance is built.
        seen = new HashMap();
        seen.put(
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1],
            1
        );
    }

    @Override
    public final boolean isInitialized(final Object o) {
        return true;
    }

    @Override
    public final Object newMessage() {
        return new Payload();
    }

    @Override
    public final void mergeFrom(
        final Input access,
        final Object o
    ) throws IOException {
        final Payload data = (Payload) o;
        // Tags are read until tag 0 ends the record. Tag 1 carries the codec.
        int tag = access.readFieldNumber(this);
        while (true) {
            switch (tag) {
                case 0:
                    return;
                case 1:
                    data.codec = access.readBytes();
                    break;
                default:
                    access.handleUnknownField(tag, this);
                    break;
            }
            tag = access.readFieldNumber(this);
        }
    }


    @Override
    public final void writeTo(
            final Output access,
            final Object o
    )
            throws IOException {
        final Payload data = (Payload) o;
        // A null codec writes no field, so reading the record back leaves codec null.
        if (data.codec != null) {
            access.writeBytes(1, data.codec, false);
        }
    }
}
