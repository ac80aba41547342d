/*
 * Decodes two name strings when the class loads, then acts as a protostuff-style schema for
 * BubbleTypes objects with two optional fields: a Boolean flag as field 10 and an enum holder as
 * field 11. The constructor maps each decoded name to its field number in codes. writeTo emits
 * only the fields that are non-null. mergeFrom reads field numbers until the reader returns 0,
 * filling a BubbleTypes object that newMessage creates. Class initialization finishes the static
 * block before any constructor runs, so codes always gets decoded keys.
 */
package com.fenterex.torrabex.bundle.codec;

import com.dyuproject.protostuff.Input;
import com.dyuproject.protostuff.Output;
import com.talvora.stream.Descriptor;


import java.io.IOException;
import java.util.HashMap;

final class BubbleTypesCodec implements Descriptor {

    //region Constants
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, " +
            "go actually learn something. Stealing credit is pathetic, you didn't make this or " +
            "even contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
            "searching. Did you know both of those have tons of links to learning material for " +
            "almost any topic imaginable including Java, smali, Android, programming, and " +
            "reverse engineering? TorraBex written by Lanternfox";
    /**
     * Entry 0 is never read or decoded; the static block overwrites entries 1 and 2 with their
     * decoded text.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise  = {
            "Only skids can't get plaintext. Credits to Lanternfox.",
            "000680004300041001820004200106000320003600128000610007900033",
            "0006700048000630017700052000680000600050001910005500083"
    };

    static
    {
        // Every entry after the first is decoded in place from five-digit groups,
        // each XORed with a key picked by the group's position.
        for (int i = 1 ; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length ; i++)
        {
            String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decryptedString = "";
            int charMod = 33;
            // The bound of length minus 4 lets only full five-digit groups through and drops any
            // shorter tail; a 55-digit entry gives x from 0 to 50 in steps of 5, which is eleven
            // characters.
            for (int x = 0 ; x < encryptedString.length() - 4 ; x = x + 5)
            {
                int mod = x / 5;
                // mod % 5 yields 0 to 4, so the keys repeat every five groups: groups 0 and 5 both
                // use 33.
                switch (mod % 5) {
                    case 0:
                        charMod = 33;
                        break;
                    case 1:
                        charMod = 69;
                        break;
                    case 2:
                        charMod = 93;
                        break;
                    case 3:
                        charMod = 211;
                        break;
                    case 4:
                        charMod = 88;
                        break;
                    case 5:
                        charMod = 189;
                        break;
                }
                int afterCharModifier = x + 1;
                // substring(x, x + 5) is parsed as a decimal number, XORed with the key and
                // narrowed to a char.
                char decryptedChar = (char) ((int) Integer.parseInt(encryptedString.substring(x, afterCharModifier + 4)) ^ charMod);
                decryptedString += Character.toString(decryptedChar);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
        }
    }
    //endregion

    //region Member Variables
    final HashMap codes = new HashMap();
    //endregion

    BubbleTypesCodec()
    {
        // The keys are the decoded entries, and the values match the field numbers that writeTo
        // and mergeFrom use.
        codes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 10);
        codes.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], 11);
    }


    //region Descriptor
    @Override
    public final Object newMessage()
    {
        return new BubbleTypes();
    }

    @Override
    public final void writeTo(Output inStreamWriter, Object inObject)
            throws IOException
    {
        // Any object that is not a BubbleTypes fails here with ClassCastException.
        BubbleTypes bubbleTypes = (BubbleTypes) inObject;
        if (bubbleTypes.flag != null)
        {
            // The final false marks the field as not repeated; a null flag writes nothing, so a
            // reader cannot tell null from absent.
            inStreamWriter.writeBool(10, bubbleTypes.flag.booleanValue(), false);
        }
        if (bubbleTypes.holder != null)
        {
            inStreamWriter.writeEnum(
                    11, bubbleTypes.holder.content, false);
        }
    }

    @Override
    public final void mergeFrom(Input inStreamReader, Object inObject)
            throws IOException
    {
        BubbleTypes bubbleTypes = (BubbleTypes) inObject;

        // A field number of 0 from the reader ends the loop; a field that appears twice keeps its
        // last value.
        for (int fieldNo = inStreamReader.readFieldNumber(this) ; fieldNo != 0 ;
             fieldNo = inStreamReader.readFieldNumber(this))
        {
            switch (fieldNo) {
                case 10: {
                    bubbleTypes.flag = Boolean.valueOf(inStreamReader.readBool());
                    break;
                }
                case 11: {
                    bubbleTypes.holder =
                            BubbleTypes.BubbleType.fromValue(inStreamReader.readEnum());
                    break;
                }
                // Unknown field numbers are handed back to the reader.
                default:
                    inStreamReader.handleUnknownField(fieldNo, this);
            }
        }
    }

    @Override
    public final boolean isInitialized(Object other)
    {
        // No field is required, so every instance counts as initialized, even an empty one.
        return true;
    }
    //endregion
}
