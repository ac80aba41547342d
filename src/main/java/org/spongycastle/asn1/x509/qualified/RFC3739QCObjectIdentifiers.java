package org.spongycastle.asn1.x509.qualified;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface RFC3739QCObjectIdentifiers
{
    String TorraBex_Credits = "TorraBex courtesy of Ravenquill";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " +
            "DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Ravenquill";
    /**
     * Interface fields are implicitly public static final. Only the array reference is final, so
     * createQcBaseId can overwrite entries 1 to 3 in place.
     */
    static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            ("Only skids can't get plaintext. Credits to Ravenquill."),
            ("00230001080004700000001550024900115000500002700131002260010800043000000015600230"),
            ("00230"),
            ("00229"),
    };

    /**
     * A private interface method needs Java 9 or later. It runs once, from the qcBaseId
     * initialiser.
     */
    private static ASN1ObjectIdentifier createQcBaseId()
    {
        // Decodes every entry but the first in place.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decrypted = "";
            // A single-group entry such as entry 2 has length 5, so the loop runs once, for ii =
            // 0, and yields one char.
            for (int ii = 0; ii < encryptedString.length() - 4; ii += 5)
            {
                char currHex = (char) Integer.parseInt(encryptedString.substring(ii, ii + 5));
                char key;
                switch (ii / 5 % 5)
                {
                    case 1:
                        key = 66;
                        break;
                    case 2:
                        key = 28;
                        break;
                    case 3:
                        key = 46;
                        break;
                    case 4:
                        key = 173;
                        break;
                    case 5:
                        key = 60;
                        break;
                    default:
                        key = 215;
                        break;
                }
                currHex ^= key;
                decrypted += Character.toString(currHex);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }
        // Entries 2 and 3 are decoded by the loop as well, so the branch fields below can read
        // them.
        return new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    /**
     * Field initialisers run in textual order, so this must stay above the two branch fields,
     * which read entries decoded here.
     */
    ASN1ObjectIdentifier qcBaseId = createQcBaseId();

    /**
     * branch appends the decoded entry as one more arc under qcBaseId.
     */
    ASN1ObjectIdentifier qcTypeFirstId = qcBaseId.branch(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);

    ASN1ObjectIdentifier qcTypeSecondId = qcBaseId.branch(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
}
