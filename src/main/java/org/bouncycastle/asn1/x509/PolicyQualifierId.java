/*
 * Defines two fixed policy qualifier identifiers as shared constants of an object identifier
 * subclass. When the class initializes, a static block first turns each digit-coded array entry
 * into text, and then the two constants are built from entries 1 and 2. The private constructor
 * stops other code from creating further instances.
 */
package org.bouncycastle.asn1.x509;

import org.bouncycastle.asn1.DERObjectIdentifier;

public class PolicyQualifierId
    extends DERObjectIdentifier
{
	
	private static final String notice = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Fernwick";
	private static final String credits = "TorraBex courtesy of Fernwick";
	/**
	 * Entry 0 is left as written, because the loop below starts at index 1. Entries 1 and 2 are
	 * overwritten in place with their decoded text.
	 */
	private static final String[] encryptedStrings = { "Only skids can't get plaintext. Credits to Fernwick.",
					"0023400165002500002500065002450018600231000020008900238001650025400025000690024500186",
					"0023400165002500002500065002450018600231000020008900238001650025400025000690024500185"
	};
	
	static {
		// Each entry is a run of five-digit character codes, XORed with a key chosen by position
		for(int i = 1; i < encryptedStrings.length; i++) {
			String s = encryptedStrings[i];
			String d = "";
			// Only complete five-digit groups are read, so an empty entry decodes to an empty
			// string and any trailing digits short of a group are dropped. A non-digit group makes
			// parseInt throw, which fails class initialization.
			for(int ii = 0; ii < s.length() - 4; ii += 5) {
				char c = ((char)Integer.parseInt(s.substring(ii, ii + 5)));
				int ei;
				// The key comes from the group number mod 5. For example, ii = 10 is group 2 and
				// uses 0xc9, while groups 0, 5 and 10 use the default key.
				switch((int)((ii / 5) % 5)) {
				default:
					ei = 0xdb;
					break;
				case 1:
					ei = 0x8b;
					break;
				case 2:
					ei = 0xc9;
					break;
				case 3:
					ei = 0x37;
					break;
				case 4:
					ei = 0x77;
					break;
				case 5:
					ei = 0xa3;
					break;
				}
				d += Character.toString((char)(c ^ ei));
			}
			encryptedStrings[i] = d;
		}
	}
	
    /**
     * This is declared after the static block, so textual initialization order ensures the entry
     * already holds decoded text. If it were moved above the block, it would receive the raw
     * digits.
     */
    public static final PolicyQualifierId qualifierIdFirst = new PolicyQualifierId(encryptedStrings[1]);
    public static final PolicyQualifierId qualifierIdSecond = new PolicyQualifierId(encryptedStrings[2]);

    private PolicyQualifierId(
        String id)
    {
        super(id);
    }
}
