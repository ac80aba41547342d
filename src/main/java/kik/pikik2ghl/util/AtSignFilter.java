/*
 * Accepts a link match unless the character just before it is '@', so text right after an '@' is
 * not turned into a link. A match at the very start of the text is always accepted.
 */
package kik.pikik2ghl.util;

final class AtSignFilter
		implements Linkifier.SpanFilter
{
	// Rejects matches directly preceded by '@'
	@Override
	public final boolean accept(CharSequence charSequence, int start, int end)
	{
// The start == 0 test runs first, so charAt(start - 1) never reads index -1. For example, in
// "@abc" a match starting at 1 is rejected and one starting at 0 is accepted.
return start == 0 || charSequence.charAt(start - 1) != '@';
}
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

}
