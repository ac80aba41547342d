/*
 * Builds a tree of object identifier constants from strings decoded when the interface
 * initializes. The first constant's initializer decodes entries 1 through 10 of the shared array
 * in place and returns the root identifier from entry 1. Each later constant appends one decoded
 * suffix to the dotted text of an earlier constant, so a child sits below its parent, and every
 * parent must be declared above its children. Several parents reuse the same suffix entry, such as
 * entry 2.
 */
package org.bouncycastle.asn1.u34cdu4b13u3499u4472u47f7u3635u35adu3938;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public interface BCObjectIdentifiers
{
	String TorraBex_Credits = "TorraBex courtesy of Ferrowind";

	public static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";

	public static String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
			"Only skids can't get plaintext. Credits to Ferrowind.",
			"0007100204001440019200001000880021100141002180002500071002040014500220000020006700214",
			"0008800211",
			"00088002080014100223",
			"00088002080014100220",
			"00088002080014100221",
			"00088002080014100218",
			"0008800208",
			"00088002110014100220",
			"0008800211001410022000005",
			"0008800211001410021800005" };
	ASN1ObjectIdentifier 䄩䦝㮼_䰓䀻㳵䚾䈫䜢 = begin$䄩䦝㮼_䰓䀻㳵䚾䈫䜢();

	/**
	 * Uses the same five-digit grouping and position-cycled XOR keys as the decoder in the other
	 * identifier interface, but with its own key set; it must run once, before any other field
	 * reads the array.
	 */
	static private ASN1ObjectIdentifier begin$䄩䦝㮼_䰓䀻㳵䚾䈫䜢()
	{
		for (int encIndex = 1; encIndex < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; encIndex++)
		{
			// The first string in the list is a reference to anti skid credits.
			String encStr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[encIndex];
			String decStr = "";
			int currentXorKey = 118;
			int encStrDecodeIndexStart = 0;
			// Each 5-digit group is one char, XORed with a key picked by the group's position.
			for (int decodeGroupStartingIndex = encStrDecodeIndexStart; decodeGroupStartingIndex < encStr.length()
					- 4; decodeGroupStartingIndex += 5)
			{
				// A trailing run of fewer than five digits is never read, because the loop needs
				// four more characters past the group's start.
				char currentEncChar = (char) Integer.parseInt(encStr.substring(encStrDecodeIndexStart
						+ decodeGroupStartingIndex,
						encStrDecodeIndexStart + decodeGroupStartingIndex + 5));
				// The group index modulo five picks the key: the digits at index 10 form group 2
				// and use key 163, while group 0 and group 5 both fall to the default 118.
				switch ((encStrDecodeIndexStart + decodeGroupStartingIndex) / 5 % 5)
				{
					default:
						currentXorKey = 118;
						break;
					case 5:
						currentXorKey = 150;
						break;
					case 4:
						currentXorKey = 55;
						break;
					case 3:
						currentXorKey = 238;
						break;
					case 2:
						currentXorKey = 163;
						break;
					case 1:
						currentXorKey = 226;
						break;
				}
				decStr += Character.toString((char) (currentXorKey ^ currentEncChar));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[encIndex] = decStr;
		}
		// Entry 1 becomes the root, and the returned value is what the later getId calls extend.
		return new ASN1ObjectIdentifier(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
	}

	/**
	 * No separator is added between parent and suffix, so each decoded suffix must bring its own
	 * leading separator for the constructor to accept the joined text.
	 */
	ASN1ObjectIdentifier 㯚䵵㪖䵐䢧㡼㲩䘡䛾䯞䥪䶸 = new ASN1ObjectIdentifier(䄩䦝㮼_䰓䀻㳵䚾䈫䜢.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
	/**
	 * Built from the field above rather than from the root; naming a parent declared further down
	 * would read null during initialization and throw NullPointerException.
	 */
	ASN1ObjectIdentifier 㔀䕩䥭㵾䬡䴪䴶䵉㣣 = new ASN1ObjectIdentifier(㯚䵵㪖䵐䢧㡼㲩䘡䛾䯞䥪䶸.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
	ASN1ObjectIdentifier 㼛㮀㢲䟥㕣䍑㻭㡿㕕㳲㺑㗎䱡㸇㣜䌲 = new ASN1ObjectIdentifier(㯚䵵㪖䵐䢧㡼㲩䘡䛾䯞䥪䶸.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
	ASN1ObjectIdentifier 䇋㺘 = new ASN1ObjectIdentifier(㯚䵵㪖䵐䢧㡼㲩䘡䛾䯞䥪䶸.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
	ASN1ObjectIdentifier 䌢䛻䇂䴮䁨䨨㡒䋀㱊㺱䚞䚶䆋㖶䟩 = new ASN1ObjectIdentifier(㯚䵵㪖䵐䢧㡼㲩䘡䛾䯞䥪䶸.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
	ASN1ObjectIdentifier 䶓㻷㙷䈻㙣㱆䂼䔷䣝㺁䄚㔱㮐㰦㭮 = new ASN1ObjectIdentifier(㯚䵵㪖䵐䢧㡼㲩䘡䛾䯞䥪䶸.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
	ASN1ObjectIdentifier 㷒䬌㳰㟍㱺㽩䜕㪐䀣䎅㟎㕚㤾㥖 = new ASN1ObjectIdentifier(㔀䕩䥭㵾䬡䴪䴶䵉㣣.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
	ASN1ObjectIdentifier 㼵䓲㾍䪃㯹㒞㠐䏫㽀䔰㬩㢇 = new ASN1ObjectIdentifier(㔀䕩䥭㵾䬡䴪䴶䵉㣣.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
	ASN1ObjectIdentifier 䄷㗹䯝䌙䳊 = new ASN1ObjectIdentifier(㼛㮀㢲䟥㕣䍑㻭㡿㕕㳲㺑㗎䱡㸇㣜䌲.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
	ASN1ObjectIdentifier 䲋㹛㽔_䲬㥂㕘䚑㹅䲮㱽㼰㦬䂘㹨 = new ASN1ObjectIdentifier(㼛㮀㢲䟥㕣䍑㻭㡿㕕㳲㺑㗎䱡㸇㣜䌲.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
	/**
	 * The third level starts here: these three fields extend one second-level node with entries 8
	 * to 10.
	 */
	ASN1ObjectIdentifier 䫄䁝㲉䝷㝳䟞㩿䑯䠒䇼㣞䚍㻩㿅 = new ASN1ObjectIdentifier(㼵䓲㾍䪃㯹㒞㠐䏫㽀䔰㬩㢇.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
	ASN1ObjectIdentifier 㯛 = new ASN1ObjectIdentifier(㼵䓲㾍䪃㯹㒞㠐䏫㽀䔰㬩㢇.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]);
	ASN1ObjectIdentifier 䭴㤫㥅䕧㗟䧿㘯㙥䌵䊰㝐 = new ASN1ObjectIdentifier(㼵䓲㾍䪃㯹㒞㠐䏫㽀䔰㬩㢇.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);
	/**
	 * Repeats the pattern for the sibling second-level node, reusing suffix entries 8 to 10.
	 */
	ASN1ObjectIdentifier 㩟䔤 = new ASN1ObjectIdentifier(䲋㹛㽔_䲬㥂㕘䚑㹅䲮㱽㼰㦬䂘㹨.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
	ASN1ObjectIdentifier 䢀㢕㢰㪸㼰㵑䐕㝍㬧㔕䀴䱔 = new ASN1ObjectIdentifier(䲋㹛㽔_䲬㥂㕘䚑㹅䲮㱽㼰㦬䂘㹨.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]);
	ASN1ObjectIdentifier 㔚 = new ASN1ObjectIdentifier(䲋㹛㽔_䲬㥂㕘䚑㹅䲮㱽㼰㦬䂘㹨.getId()
			+ TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]);

}
