package com.fenterex.core.schema.auth;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class DescriptorImpl implements Descriptor {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable " +
            "including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Quillmark";

    /**
     * Maps each decoded name to its tag. The values 1 and 2 must match the tags written and read
     * below.
     */
    final HashMap typeIds = new HashMap();

    DescriptorImpl() {
        this.typeIds.put(decode("000860006800185001820021000069001220019000163"), 1);
        this.typeIds.put(decode("00086000670017800172002180008200084001440019100194"), 2);
    }

    @Override
    public final Object newMessage() {
        return new Credentials();
    }

    @Override
    public final boolean isInitialized(Object obj) {
        return true;
    }

    @Override
    public final void writeTo(Output output, Object obj) throws IOException {
        Credentials credentials = (Credentials) obj;
        // A null field is left out of the output, so reading the result leaves that field
        // unchanged (null on a fresh instance).
        if (credentials.first != null) {
            output.writeBytes(1, credentials.first, false);
        }
        if (credentials.second != null) {
            output.writeBytes(2, credentials.second, false);
        }
    }

    @Override
    public final void mergeFrom(Input input, Object obj) throws IOException {
        Credentials credentials = (Credentials) obj;
        // Loops until tag 0 ends the record. If tag 1 or 2 repeats, the last value read wins.
        while (true) {
            int readHandle = input.readFieldNumber(this);
            switch (readHandle) {
                case 0:
                    return;
                case 1:
                    credentials.first = input.readBytes();
                    break;
                case 2:
                    credentials.second = input.readBytes();
                    break;
                default:
                    // Any other tag is handed back to input with this descriptor instead of being
                    // stored.
                    input.handleUnknownField(readHandle, this);
                    break;
            }
        }
    }

    // Decodes a string stored as five-digit character codes masked by XOR.
    private static String decode(String encrypted) {
        // Each five-digit group becomes one char, XORed with a key chosen by group index mod 5
        // (38, 49, 219, 218, 187). For example, group "00100" at index 0 gives 100 ^ 38 = 66, or
        // 'B'.
        String decrypted = "";
        int key = 0;
        // The bound drops a trailing group shorter than five digits, so input under five chars
        // returns "". A non-numeric group throws NumberFormatException.
        for (int i = 0; i < encrypted.length() - 4; i = i + 5) {
            char c = (char) Integer.parseInt(encrypted.substring(i, i + 5));
            switch ((i / 5) % 5) {
                case 1 :
                    key = 49;
                    break;
                case 2 :
                    key = 219;
                    break;
                case 3 :
                    key = 218;
                    break;
                case 4 :
                    key = 187;
                    break;
                case 5 :
                    key = 209;
                    break;
                default :
                    key = 38;
                    break;
            }
            decrypted = decrypted + Character.toString((char) (c ^ key));
        }

        return decrypted;
    }
}
