/*
 * Declares an interface whose implementers supply a long through getValue, alongside two string
 * constants.
 */
package com.fenterex.pruner.notice;

public interface CreditSource
{
	 /**
	  * Being constant expressions, these values are copied into any class that reads them, so a
	  * change needs those classes recompiled.
	  */
	 public static final String TorraBex_Credits =
	    "TorraBex"+" "+"courtesy"+" "+"of"+" "+"Nimbus";
	 public static final String Dont_Skid_Now_Go_Learn_Something =

	    "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?"+" "+"TorraBex written by Nimbus";
	public long getValue();
}
