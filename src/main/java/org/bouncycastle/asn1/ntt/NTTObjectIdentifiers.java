/*
 * Builds object identifier constants from digit strings that are decoded when the interface
 * initializes. The shared array starts out encoded. The first constant's initializer calls the
 * decoder, which rewrites entries 1 through 6 in place and returns the identifier for entry 1.
 * Each later constant then parses one decoded entry, and because interface fields initialize in
 * textual order, the decoding field must stay first.
 */
package org.bouncycastle.asn1.ntt;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface NTTObjectIdentifiers
{
	String TorraBex_Credits = "TorraBex courtesy of Ferrowind";

	public static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";

	/**
	 * The array is public and mutable. The decoder skips entry 0, and each other entry holds
	 * encoded digits until the decoder runs and decoded text afterwards.
	 */
	public static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
			"Only skids can't get plaintext. Credits to Ferrowind.",
			"00191001940010800052001640018300222001120004000167001900022000111000430018500184002210011200043001850019100194001110005200165",
			"00191001940010800052001640018300222001120004000167001900022000111000430018500184002210011200043001850019100194001110005200164",
			"00191001940010800052001640018300222001120004000167001900022000111000430018500184002210011200043001850019100194001110005200163",

			"00191001940010800052001640018300222001120004000167001900022000111000430018500184002210011200043001850019100194001090005200165",
			"00191001940010800052001640018300222001120004000167001900022000111000430018500184002210011200043001850019100194001090005200164",
			"00191001940010800052001640018300222001120004000167001900022000111000430018500184002210011200043001850019100194001090005200163" };
	ASN1ObjectIdentifier 䋒䃢㦝䛝䯿㿕㑞㟭㛴䎙䚊㒡㢚 = begin$䋒䃢㦝䛝䯿㿕㑞㟭㛴䎙䚊㒡㢚();

	/**
	 * Must run only once, during initialization; a second pass would read decoded text as digit
	 * groups and fail in parseInt.
	 */
	static private ASN1ObjectIdentifier begin$䋒䃢㦝䛝䯿㿕㑞㟭㛴䎙䚊㒡㢚()
	{
		for (int encIndex = 1; encIndex < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; encIndex++)
		{
			// The first string in the list is a reference to anti skid credits.
			String encStr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[encIndex];
			String decStr = "";
			int currentXorKey = 142;
			int encStrDecodeIndexStart = 0;
			// Each 5-digit group is one char, XORed with a key picked by the group's position.
			for (int decodeGroupStartingIndex = encStrDecodeIndexStart; decodeGroupStartingIndex < encStr.length()
					- 4; decodeGroupStartingIndex += 5)
			{
				// Groups are five digits wide, and the loop stops once fewer than five remain, so
				// a 12-character string yields groups at 0 and 5 and its last two digits are
				// ignored.
				char currentEncChar = (char) Integer
						.parseInt(encStr.substring(encStrDecodeIndexStart + decodeGroupStartingIndex,
								encStrDecodeIndexStart + decodeGroupStartingIndex + 5));
				// The key choice cycles every five groups: the group at character index 25 is
				// group 5, and 5 % 5 = 0 selects the default key, the same as group 0.
				switch ((encStrDecodeIndexStart + decodeGroupStartingIndex) / 5 % 5)
				{
					default:
						currentXorKey = 142;
						break;
					case 5:
						currentXorKey = 201;
						break;
					case 4:
						currentXorKey = 151;
						break;
					case 3:
						currentXorKey = 26;
						break;
					case 2:
						currentXorKey = 94;
						break;
					case 1:
						currentXorKey = 236;
						break;
				}
				decStr += Character.toString((char) (currentXorKey ^ currentEncChar));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[encIndex] = decStr;
		}
		return new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}

	/**
	 * Entry 2 is decoded text here only because the field above has already run the decoder.
	 */
	ASN1ObjectIdentifier 䬡䖚㚾㟍䔸䗳㦂䯜䨖㢄㯡㙯㧠㚡䨝 = new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
	ASN1ObjectIdentifier 䩢䕡䗉䣜䆑䯟 = new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
	ASN1ObjectIdentifier 㬰㞦䪹䖕㷦㷮䡭䨏㦳䶪䧷䪍䉩㦚㬝䁺㣀㻹䂮 = new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
	ASN1ObjectIdentifier 㱻㭷䄐㮽䙝䢶㗣䀟㐕䄭㵛䂐㵟䂥 = new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
	ASN1ObjectIdentifier 㔥䨈㑠䕒㭛㚘 = new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);

}
