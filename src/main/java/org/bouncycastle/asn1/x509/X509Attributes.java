/*
 * Exposes one attribute object identifier as a public constant. A static block decodes the
 * digit-coded entries of a private array in place, and the constant is then built from entry 1.
 * This only works because the field is declared after the block, so decoding finishes before the
 * constructor reads the entry.
 */
package org.bouncycastle.asn1.x509;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public class X509Attributes
{
	
	private static final String notice = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Fernwick";
	private static final String credits = "TorraBex courtesy of Fernwick";
	/**
	 * Index 0 is never decoded and never read. Only index 1 feeds the constant below.
	 */
	private static final String[] encryptedStrings = { "Only skids can't get plaintext. Credits to Fernwick.",
					"0007700052001720000000004000810004500171"};
	
	static {
		// Each entry is a run of five-digit character codes, XORed with a key chosen by position
		for(int i = 1; i < encryptedStrings.length; i++) {
			String s = encryptedStrings[i];
			String d = "";
			// The loop steps through whole five-digit groups only, so a group of 00077 at position
			// 0 is parsed to 77 and XORed with 0x7f. Any incomplete tail is ignored.
			for(int ii = 0; ii < s.length() - 4; ii += 5) {
				char c = ((char)Integer.parseInt(s.substring(ii, ii + 5)));
				int ei;
				switch((int)((ii / 5) % 5)) {
				default:
					ei = 0x7f;
					break;
				case 1:
					ei = 0x1a;
					break;
				case 2:
					ei = 0x99;
					break;
				case 3:
					ei = 0x2e;
					break;
				case 4:
					ei = 0x30;
					break;
				case 5:
					ei = 0x32;
					break;
				}
				d += Character.toString((char)(c ^ ei));
			}
			encryptedStrings[i] = d;
		}
	}
	
    /**
     * Built from the decoded text, so this must stay below the static block.
     */
    public static final ASN1ObjectIdentifier attributeOid = new ASN1ObjectIdentifier(encryptedStrings[1]);
}
