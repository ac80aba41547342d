/*
 * A package-private class holding two private static string constants and an empty public
 * constructor; it defines no methods, so it has no behavior beyond existing in its package.
 */
package org.bouncycastle.asn1.mozilla;

class Dont_Skid_Now_Go_Learn_Something
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";

	/**
	 * Does nothing; instances carry no state of their own.
	 */
	public Dont_Skid_Now_Go_Learn_Something()
	{
	}
}
