/*
 * Builds three decoded strings and one compiled regular expression once, when the class loads,
 * from encoded constants. Callers get them through getDecodedStrings and getPattern. Each
 * five-digit group becomes one character, XOR-ed with a key chosen by its position. Slots 1 to 3
 * become the string array, and slot 4 becomes the pattern source.
 */
package kik.pikik2ghl.util;

import java.util.regex.Pattern;

public final class TextPatterns
{
	private static final String[] TorraBex_Encrypted_Strings;
	public static final Pattern pattern;
	/**
	 * getDecodedStrings returns this same array instance on every call, so a write by one caller
	 * is seen by all the others.
	 */
	private static final String[] decodedStrings;
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

	public static Pattern getPattern()
	{
return pattern;
	}

	public static String[] getDecodedStrings()
	{
return decodedStrings;
	}

	static
	{
TorraBex_Encrypted_Strings = new String[] {"Only skids can't get plaintext. Credits to Corvanth.", "001670013300039000200011700227", "00175001410006200074000960022700195", "0017500141000620007400041002460019500099", "002280021100109000860011500180"};
// Each five-digit group is one character, XOR-ed with a key chosen by its position
for(int j = 1; j < TorraBex_Encrypted_Strings.length; j+=1)
		{
String encoded = TorraBex_Encrypted_Strings[j];
String decoded = "";
// The bound of length - 4 skips any trailing group shorter than five digits. For example, a
// 30-digit string yields six characters.
for(int i = 0; i < encoded.length() - 4; i+=5)
				{
char c = (char) Integer.parseInt(encoded.substring(i, i+5), 10);
// The group at i = 5 gives key index 1, XOR 236, and the sixth group wraps back to index 0, XOR
// 204.
switch((i/5) % 5)
					{
case 0:
c = (char) (c ^ 204);
	break;
case 1:
c = (char) (c ^ 236);
	break;
case 2:
c = (char) (c ^ 76);
	break;
case 3:
c = (char) (c ^ 46);
	break;
case 4:
c = (char) (c ^ 90);
	break;
case 5:
c = (char) (c ^ 172);
	break;
default:
break;
}
decoded = decoded +
Character.toString(c);
}
TorraBex_Encrypted_Strings[j] = decoded;
}
// Slots 1 to 3 are copied into a new array. Slot 0 is left out.
decodedStrings = new String[] {TorraBex_Encrypted_Strings[1], TorraBex_Encrypted_Strings[2], TorraBex_Encrypted_Strings[3]};
// Flag 2 is Pattern.CASE_INSENSITIVE. If the decoded text is not a valid regex, compile throws
// during class initialisation and the class fails to load.
pattern = Pattern.compile(TorraBex_Encrypted_Strings[4], 2);
}

}
