/*
 * Wraps an IA5String value as a separate ASN.1 type and gives it a prefixed text form. The
 * constructor copies the text of an existing DERIA5String into the superclass, and toString puts a
 * fixed prefix in front of that text. The prefix is not held as plain text. The class's static
 * initializer converts the digit string in the array's second entry into characters once, at class
 * initialization, and writes the result back into the same slot. Every later toString call reads
 * that converted value.
 */
package org.spongycastle.asn1.misc;

import org.spongycastle.asn1.DERIA5String;

/**
 * The NetscapeRevocationURL object.
 * <pre>          
 *        NetscapeRevocationURL ::= IA5String
 * </pre>
 */
public class NetscapeRevocationURL
    extends DERIA5String
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
    /**
     * Entry 0 stays as written because the conversion loop starts at index 1, while entry 1 holds
     * decimal digit groups that the static block replaces with characters.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Quillfeather.",
      "0004800196000990022900170000310020900114001960017200008002060011600247001890002300206001210019500155000500015500055",}; 

    static
    {
        // every entry after the first is a run of 5-digit char codes, each XORed with a rotating key
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            // The bound length - 4 keeps substring(pos, pos + 5) inside the string, so each full
            // five-digit group yields one char and any shorter tail is dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5)
            {
                // Leading zeros are accepted by parseInt, and the cast keeps the low 16 bits of
                // the parsed value.
                char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends on the group index modulo 5, so group 0 uses the default 126 and
                // group 7 gives 7 % 5 = 2 and key 23.
                switch (pos / 5 % 5)
                {
                case 1:
                    key = 161;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 150;
                    break;
                case 4:
                    key = 201;
                    break;
                case 5:
                    key = 105;
                    break;
                default:
                    key = 126;
                    break;
                }
                decoded = decoded + Character.toString((char)(key ^ c));
            }
            // Overwriting in place is acceptable because a static initializer runs only once per
            // class initialization, so the converted text is never parsed again as digits.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }

    public NetscapeRevocationURL(DERIA5String str)
    {
        // A null str throws NullPointerException, since getString is called on it before the
        // superclass is built.
        super(str.getString());
    }

    public String toString()
    {
        // Entry 1 is already converted here, because class initialization completes before any
        // instance method can run.
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1] + getString();
    }
}
