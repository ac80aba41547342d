package org.spongycastle.asn1.x509;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public class PolicyQualifierId
    extends ASN1ObjectIdentifier
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Ravenquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " +
            "DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Ravenquill";
    /**
     * Entry 0 is never decoded or read here. Entries 1 and 2 are overwritten with their decoded
     * text during class initialisation.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            ("Only skids can't get plaintext. Credits to Ravenquill."),
            ("0015400141000010003700248001330014600028000620022400158001410000500037002520013300146"),
            ("0015400141000010003700248001330014600028000620022400158001410000500037002520013300145"),
    };
    public static final PolicyQualifierId secondQualifierId;

    public static final PolicyQualifierId firstQualifierId;

    static
    {
        // Decodes every entry but the first in place.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decrypted = "";
            // Each 5-digit decimal group becomes one char. The length()-4 bound keeps
            // substring(ii, ii+5) in range, and a trailing group shorter than five digits is
            // dropped.
            for (int ii = 0; ii < encryptedString.length()-4; ii += 5)
            {
                // A non-digit group makes parseInt throw, which fails class initialisation. Values
                // above 65535 lose their high bits in the char cast.
                char currHex = (char)Integer.parseInt(encryptedString.substring(ii, ii+5));
                char key;
                // The key repeats every five groups. For example, group 7 gives 7/1 % 5 = 2, so it
                // takes the case 2 key.
                switch (ii/5%5)
                {
                    case 1: key = 163; break;
                    case 2: key = 50; break;
                    case 3: key = 11; break;
                    case 4: key = 206; break;
                    case 5: key = 131; break;
                    default: key = 171; break;
                }
                currHex ^= key;
                decrypted += Character.toString(currHex);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }

        // This must stay after the loop, because until then entries 1 and 2 hold digit groups
        // rather than identifier text.
        firstQualifierId = new PolicyQualifierId(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        secondQualifierId = new PolicyQualifierId(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    }

    /**
     * Private, so the two static fields are the only instances.
     */
    private PolicyQualifierId(String id)
    {
        super(id);
    }
}
