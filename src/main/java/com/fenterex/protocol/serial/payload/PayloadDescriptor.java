package com.fenterex.protocol.serial.payload;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.dyuproject.protostuff.UninitializedMessageException;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

/**
 * Serialises a Payload as numbered string fields 1 to 6. Fields 4 (id) and 6 (value) are required;
 * the others are optional.
 */
final class PayloadDescriptor implements Descriptor {

    /**
     * Maps each name in encodedNames[1..6] to the field number at the same index.
     */
    final HashMap fieldIds = new HashMap();

    private static final String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. Stealing " +
                    "credit is pathetic, you didn't make this or even contribute to it and " +
                    "you know it. Google and DuckDuckGo are amazing tools for searching. " +
                    "Did you know both of those have tons of links to learning material " +
                    "for almost any topic imaginable including Java, smali, Android, " +
                    "programming, and reverse engineering?"
                    + " TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    /**
     * Element 0 is never transformed by the static block and is never registered, because both
     * start at index 1.
     */
    private static final String[] encodedNames = new String[] { "Only skids can't get plaintext. Credits to Corvane.",
            "0001800212002260005200164000130020200238",
            "00022001930024300037", "000000019300239000410017200007",
            "000230020200239", "00011002190023600046001510001600212",
            "00003002000024300014001630001500221"
    };
    static {
        // Each character is five decimal digits, XORed with a key chosen by its position
        for (int i = 1; i < encodedNames.length; i++) {
            String str = encodedNames[i];
            String tmp = "";
            // Only whole groups of five digits are read, so a 40-digit string yields 8 characters
            // and any leftover digits are ignored.
            for (int j = 0; j < str.length() - 4; j += 5) {
                char ch = (char) Integer.parseInt(str.substring(j, j + 5));
                int key;
                // The character's position modulo 5 picks the key, so positions 0, 5, 10 and so on
                // use the default.
                switch (j / 5 % 5) {
                    case 1:
                        key = 184;
                        break;
                    case 2:
                        key = 131;
                        break;
                    case 3:
                        key = 64;
                        break;
                    case 4:
                        key = 194;
                        break;
                    case 5:
                        key = 20;
                        break;
                    default:
                        key = 98;
                        break;
                }
                tmp += Character.toString((char) (key ^ ch));
            }
            // The entries are overwritten in place, and the constructor reads the transformed
            // names.
            encodedNames[i] = tmp;
        }
    }

    PayloadDescriptor() {
        fieldIds.put(encodedNames[1], 1);
        fieldIds.put(encodedNames[2], 2);
        fieldIds.put(encodedNames[3], 3);
        fieldIds.put(encodedNames[4], 4);
        fieldIds.put(encodedNames[5], 5);
        fieldIds.put(encodedNames[6], 6);
    }

    @Override
    public final Object newMessage() {
        return new Payload();
    }

    @Override
    public final void writeTo(Output dataOutput, Object obj) throws IOException {
        Payload type = (Payload) obj;
        // A null optional field is left out of the output entirely.
        if (type.first != null) {
            dataOutput.writeString(1, type.first, false);
        }
        if (type.second != null) {
            dataOutput.writeString(2, type.second, false);
        }
        if (type.third != null) {
            dataOutput.writeString(3, type.third, false);
        }
        // This can throw after fields 1 to 3 have already been written.
        if (type.id == null) {
            throw new UninitializedMessageException(type);
        }
        dataOutput.writeString(4, type.id, false);
        if (type.tag != null) {
            dataOutput.writeString(5, type.tag, false);
        }
        if (type.value == null) {
            throw new UninitializedMessageException(type);
        }
        dataOutput.writeString(6, type.value, false);
    }

    @Override
    public final void mergeFrom(Input dataInput, Object obj) throws IOException {
        Payload type = (Payload) obj;
        // Handle 0 ends the record. Fields may arrive in any order, and a repeated number
        // overwrites the earlier value.
        for (int readHandle = dataInput.readFieldNumber(this); readHandle != 0; readHandle = dataInput.readFieldNumber(this)) {
            switch (readHandle) {
                case 1:
                    type.first = dataInput.readString();
                    break;
                case 2:
                    type.second = dataInput.readString();
                    break;
                case 3:
                    type.third = dataInput.readString();
                    break;
                case 4:
                    type.id = dataInput.readString();
                    break;
                case 5:
                    type.tag = dataInput.readString();
                    break;
                case 6:
                    type.value = dataInput.readString();
                    break;
                default:
                    // Hand unknown field numbers back to the stream
                    dataInput.handleUnknownField(readHandle, this);
                    break;
            }
        }
    }

    @Override
    public final boolean isInitialized(Object obj) {
        // Matches the checks in writeFields, so a Payload that passes this will not throw there.
        Payload type = (Payload) obj;
        if (type.id == null) {
            return false;
        }
        if (type.value == null) {
            return false;
        }
        return true;
    }

}
