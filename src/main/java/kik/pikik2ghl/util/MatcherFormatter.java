/*
 * A Linkifier transform that turns a regex match into the text used for its link, by handing the
 * Matcher to PhoneNumberParser.extractDigits. It keeps no state, so one instance can be reused for
 * every match.
 */
package kik.pikik2ghl.util;

import java.util.regex.Matcher;

final class MatcherFormatter
    implements Linkifier.MatchTransform
{

    MatcherFormatter()
    {
    }

    public final String transform(Matcher m)
    {
        return PhoneNumberParser.extractDigits(m);
    }
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
}
