/*
 * Holds two private string constants and an empty public constructor, and defines no other
 * behaviour; the class is package-private, so only code in this package can refer to it.
 */
package com.fenterex.input;

class Dont_Skid_Now_Go_Learn_Something
{
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Halcyon";
	private static final String TorraBex_Credits = "TorraBex courtesy of Halcyon";

	public Dont_Skid_Now_Go_Learn_Something()
	{
	}
}
