/*
 * Wraps an IA5String value in a DERIA5String subclass whose text form carries a fixed prefix. The
 * static block runs when the class loads, so it rewrites the private string table before any
 * constructor or toString call. The constructor copies the text from another DERIA5String, and
 * toString returns the rewritten table entry followed by that held text.
 */
package org.bouncycastle.asn1.misc;

import org.bouncycastle.asn1.DERIA5String;

/**
 * The VerisignCzagExtension object.
 * <pre>
 * VerisignCzagExtension ::= IA5String
 * </pre>
 */
public class VerisignCzagExtension
    extends DERIA5String
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    
    /**
     * Index 0 is left untouched, while each later entry starts as runs of five decimal digits and
     * is overwritten with its decoded text.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillmark.","0006300074002010025400198000000007200213002120020700008000720025400239001930001200065002000025400218000070002100155"};
    static
    {
        // Every entry after the first is decoded in place from five-digit character codes, each XORed with a position-based key
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // Because the loop stops at length minus 4, each read takes a complete five-digit
            // group, and any trailing digits that cannot fill a group are ignored.
            for (int pos = 0; pos < encoded.length()-4; pos += 5)
            {
                // A group with non-digit characters makes parseInt throw, which fails class
                // initialization.
                char ch = (char) Integer.parseInt(encoded.substring(pos, pos+5));
                int key;
                // The key depends on the group number modulo 5: pos 15 is group 3, which takes key
                // 151, while pos 25 is group 5, which wraps to 0 and uses 105.
                switch (pos/5%5)
                {
                    default: key = 105;
                    break;
                    case 1: key = 47;
                    break;
                    case 2: key = 187;
                    break;
                    case 3: key = 151;
                    break;
                    case 4: key = 181;
                    break;
                    case 5: key = (byte) 96;
                    break;
                }
                ch ^= key;
                decoded += Character.toString(ch);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }
    
    public VerisignCzagExtension(
        DERIA5String          str)
    {
        super(str.getString());
    }

    public String toString()
    {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + getString();
    }
}
