/*
 * Declares qualified-certificate object identifiers as interface constants. Interfaces cannot hold
 * static blocks, so the first constant's initializer calls a helper that decodes every digit-coded
 * array entry in place and returns the base identifier. The later constants then branch from that
 * base using entries 2 and 3, which are already decoded because field initializers run in textual
 * order.
 */
package org.bouncycastle.asn1.x509.qualified;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface RFC3739QCObjectIdentifiers
{
	
	public static final String TorraBex_Credits = "TorraBex courtesy of Fernwick";
	public static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
		+ "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
		+ "TorraBex written by Fernwick";
	/**
	 * The array is public and changed in place. Before interface initialization it holds digit
	 * codes, and afterwards entries 1 to 3 hold decoded text. Entry 0 is never touched.
	 */
	public static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Fernwick.",
					"00036000520017800149002200005900043001750014200196000320005200182001490021900036",
					"00036",
					"00039"};
	
    /**
     * Keep this first, because its initializer performs the decoding that the branch constants
     * below depend on.
     */
    public static final ASN1ObjectIdentifier id_qcs = buildBaseOid();
    
    /**
     * Each call decodes all entries from index 1 onward and builds the base identifier from entry
     * 1. A second call would re-decode text that is already decoded, so it runs only once, through
     * the field initializer.
     */
    private static ASN1ObjectIdentifier buildBaseOid() {
    	// Each entry is a run of five-digit character codes, XORed with a key chosen by position
    	for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String d = "";
			for(int ii = 0; ii < s.length() - 4; ii += 5) {
				char c = ((char)Integer.parseInt(s.substring(ii, ii + 5)));
				int ei;
				// The key is the group number mod 5. For example, ii = 15 is group 3 and uses
				// 0xbb.
				switch((int)((ii / 5) % 5)) {
				default:
					ei = 0x15;
					break;
				case 1:
					ei = 0x1a;
					break;
				case 2:
					ei = 0x81;
					break;
				case 3:
					ei = 0xbb;
					break;
				case 4:
					ei = 0xea;
					break;
				case 5:
					ei = 0x9c;
					break;
				}
				d += Character.toString((char)(c ^ ei));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = d;
		}
    	return new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }
    
    /**
     * id_qcs.branch appends the decoded entry 2 as an extra arc under the base identifier.
     */
    public static final ASN1ObjectIdentifier id_qcs_pkixQCSyntax_v1 = id_qcs.branch(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
    /**
     * This works the same way, appending entry 3 under the same base.
     */
    public static final ASN1ObjectIdentifier id_qcs_pkixQCSyntax_v2 = id_qcs.branch(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
}
