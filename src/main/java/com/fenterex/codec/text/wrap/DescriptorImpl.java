/*
 * Acts as the schema for CredentialsEntry. It creates empty instances, writes each non-null field
 * under its number, and reads numbered fields back until the input reports number 0. Field 1
 * carries the name as a string and field 2 the enabled flag as a boolean, and writeTo and
 * mergeFrom must keep these numbers in step. The static block rewrites the array entries at
 * indices 1 and 2 before any constructor runs, and the constructor maps those entries to the same
 * field numbers.
 */
package com.fenterex.codec.text.wrap;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class DescriptorImpl
        implements Descriptor {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];

    // Decodes the obfuscated strings in place: each five-digit group is one char, XORed with a rotating key.
    static {
        String strings[] = {"Only skids can't get plaintext. Credits to Quillmark.",
                "002160003800085001480021100201",
                "0019600038001180014300232002220003300113001330024900194000320009400146"};
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;
        // Index 0 is skipped and kept as it is; only later entries are rewritten.
        int i = 1;
        for (int j = strings.length; i < j; i++) {
            String s = strings[i];
            char chars[] = s.toCharArray();
            String decoded = "";
            int pos = 0;
            // Stopping four short of the end handles only complete five-digit groups, so a
            // 30-digit entry yields 6 characters and a trailing partial group is ignored.
            int limit = s.length() - 4;
            for (int charIndex = 0; pos < limit; charIndex++) {
                int code = Integer.parseInt((new String(chars, pos, 5)).substring(0, 5));
                pos += 5;
                int key;
                // The key cycles with the character's position: positions 0, 5 and 10 take the
                // default key, positions 1 and 6 take the case 1 key, and so on.
                switch (charIndex % 5) {
                    default:
                        key = 173;
                        break;

                    case 1:
                        key = 85;
                        break;

                    case 2:
                        key = 48;
                        break;

                    case 3:
                        key = 230;
                        break;

                    case 4:
                        key = 154;
                        break;

                    case 5:
                        key = 226;
                        break;
                }
                decoded = decoded + Character.toString((char) (code ^ key));
            }
            // Writing back into the local array also updates the static field, since both refer to
            // one array.
            strings[i] = decoded;
        }
    }

    /**
     * Raw map from each rewritten entry to its field number, filled once per instance by the
     * constructor.
     */
    final HashMap lookup = new HashMap();

    DescriptorImpl() {
        String key1 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
        Integer value1 = 1;
        lookup.put(key1, value1);

        String key2 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
        Integer value2 = 2;
        lookup.put(key2, value2);
    }

    @Override
    public final Object newMessage() {
        return new CredentialsEntry();
    }

    @Override
    public final void writeTo(Output fieldwriter, Object obj) throws IOException {
        CredentialsEntry credentialsentry = (CredentialsEntry) obj;
        // Null fields are skipped, so an entry with both fields null writes nothing.
        if (credentialsentry.name != null) {
            fieldwriter.writeString(1, credentialsentry.name, false);
        }
        if (credentialsentry.enabled != null) {
            fieldwriter.writeBool(2, credentialsentry.enabled, false);
        }
    }

    // Reads fields until field number 0 marks the end.
    @Override
    public final void mergeFrom(Input streamaccess, Object obj) throws IOException {
        CredentialsEntry credentialsentry = (CredentialsEntry) obj;
        // The first number is read before the loop, and each pass reads the next one after its
        // value, so a field repeated in the stream ends with its last value.
        int index = streamaccess.readFieldNumber(this);
        while (true) {
            switch (index) {
                case 0:
                    return;

                case 1:
                    credentialsentry.name = streamaccess.readString();
                    break;

                case 2:
                    credentialsentry.enabled = streamaccess.readBool();
                    break;

                default:
                    // Unknown numbers are handed back to the input rather than stored on the
                    // entry.
                    streamaccess.handleUnknownField(index, this);
                    break;
            }
            index = streamaccess.readFieldNumber(this);
        }
    }

    @Override
    public final boolean isInitialized(Object obj) {
        // No field is required, so any entry, even one with both fields null, counts as complete.
        return true;
    }

}
