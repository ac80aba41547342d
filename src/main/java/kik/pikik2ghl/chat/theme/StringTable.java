/*
 * Builds a lookup from text keys to BubbleTypes.BubbleType constants and keeps the
 * BubbleColorManager it was built for. The static initializer first converts each digit string in
 * the private table except entry 0 into text. The constructor then stores entries 1 through 8 as
 * keys for TYPE_1 through TYPE_8. Class initialization completes before any constructor runs, so
 * the keys are already converted when they are stored.
 */
package kik.pikik2ghl.chat.theme;

import com.fenterex.torrabex.bundle.codec.BubbleTypes;

import java.util.HashMap;

/**
 * Extends the raw HashMap, so keys and values are untyped Objects. get() with one of the key
 * strings returns its BubbleType, or null when the key is absent.
 */
final class StringTable extends HashMap
{

    StringTable(BubbleColorManager bubblecolormanager)
    {
        source = bubblecolormanager;
        // Entry 0 is never converted and never used as a key. Table index n maps to TYPE_n, so a
        // new type needs a string at the end of the table and a put with its index.
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], BubbleTypes.BubbleType.TYPE_1);
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], BubbleTypes.BubbleType.TYPE_2);
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], BubbleTypes.BubbleType.TYPE_3);
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], BubbleTypes.BubbleType.TYPE_4);
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], BubbleTypes.BubbleType.TYPE_5);
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6], BubbleTypes.BubbleType.TYPE_6);
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], BubbleTypes.BubbleType.TYPE_7);
        put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], BubbleTypes.BubbleType.TYPE_8);
    }

    final BubbleColorManager source;

    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[];
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    // Decodes every entry after the first in place, five digits per character.
    static 
    {
        int i = 1;
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.", "00059000860004100190001940004900080000460012800200000490012400046001320019500049000640004100142002210001100065000490014800202", "0005900086000410019000194000490008000046001280020000049001240004600132001950004900064000410014200221000110006800047001320020200058", "000590008600041001900019400049000800004600128002000004900124000460013200195000490006400041001420022100011000760004700128001930005100070", "00059000860004100190001940004900080000460012800200000490012400046001320019500049000640004100142002210001100083000520014300196", "000590008600041001900019400049000800004600128002000004900124000460013200195000490006400041001420022100011000810005600133", "000590008600041001900019400049000800004600128002000004900124000460013200195000490006400041001420022100011000800005200141002170004900081", "000590008600041001900019400049000800004600128002000004900124000460013200195000490006400041001420022100011000850005200142001950004900087", 
            "000590008600041001900019400049000800004600128002000004900124000460013200195000490006400041001420022100011000900005600141001950005900084"
        });
        // Starting at i = 1 leaves entry 0 as its literal text. Each later entry is replaced by
        // its converted form in the same array slot.
        for(; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            int j = 0;
            // The bound length - 4 keeps substring(j, j + 5) in range. A trailing group of fewer
            // than five digits is ignored, and an empty entry becomes an empty string.
            while(j < s.length() - 4) 
            {
                // Each group is read as a decimal number, so leading zeros are fine. A non-digit
                // would make parseInt throw NumberFormatException during class initialization.
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                char c1;
                // The XOR key depends on group position and cycles through five slots. j = 0 gives
                // slot 0 (the default), j = 5 gives slot 1, j = 20 gives slot 4, and j = 25 wraps
                // back to slot 0.
                switch(j / 5 % 5)
                {
                default:
                    c1 = 'T';
                    break;

                case 1: // '\001'
                    c1 = '#';
                    break;

                case 2: // '\002'
                    c1 = ']';
                    break;

                case 3: // '\003'
                    c1 = '\341';
                    break;

                case 4: // '\004'
                    c1 = '\257';
                    break;

                case 5: // '\005'
                    c1 = '\025';
                    break;
                }
                j += 5;
                s1 = s1 + Character.toString((char)(c ^ c1));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }

}
