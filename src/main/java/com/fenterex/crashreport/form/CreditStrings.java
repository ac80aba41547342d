/*
 * Holds two private string constants and implements a nested type of an imported class. Being
 * final, it cannot be subclassed, and it declares no methods or instance state.
 */
package com.fenterex.crashreport.form;

import com.google.encryptedstrings.u38c6u3a24u4133u431au39d7u3cd8u3ae3;

final class CreditStrings implements u38c6u3a24u4133u431au39d7u3cd8u3ae3.b {
	
	/**
	 * Literals joined by + form a constant expression, which the compiler folds into one string.
	 */
	private static final String TorraBex_Credits = 
		"TorraBex"+" "+"courtesy"+" "+"of"+" "+"Nimbus";
	
	private static final String Dont_Skid_Now_Go_Learn_Something = 
		"Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering?"+" "+"TorraBex written by Nimbus";
}
