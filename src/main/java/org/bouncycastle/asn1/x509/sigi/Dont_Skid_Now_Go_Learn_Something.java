/*
 * A package-private class holding two private static text constants, a notice and a credit line,
 * and a public no-argument constructor with an empty body.
 */
package org.bouncycastle.asn1.x509.sigi;

class Dont_Skid_Now_Go_Learn_Something {
	
	private static final String notice = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Fernwick";
	private static final String credits = "TorraBex courtesy of Fernwick";
	
	/**
	 * Takes no arguments and sets no state, since the class declares no instance fields.
	 */
	public Dont_Skid_Now_Go_Learn_Something() {}
	
}
