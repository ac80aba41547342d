/*
 * Reads the device's SDK level once, when the class is loaded, and compares it to a given level
 * through static methods that test for equal, at least, or before.
 */
package com.fenterex.sdkutils;

import android.os.Build;

public final class AndroidVersion extends Build.VERSION_CODES
{

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Pike";
	private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Pike";
    private static int sdkInt;

    static 
    {
    	sdkInt = 0;
    	// Read once in the static initializer, so every comparison below uses the same value for
    	// the life of the process.
    	sdkInt = android.os.Build.VERSION.SDK_INT;
    }

    public static boolean isSdkEqual(int sdk) {
        return sdkInt == sdk;
    }

    public static boolean isSdkAtLeast(int sdk)
    {
        // Inclusive bound: with sdkInt 21, isSdkAtLeast(21) is true, while isSdkBefore(21) is
        // false because it uses a strict less-than.
        return sdkInt >= sdk;
    }

    public static boolean isSdkBefore(int sdk)
    {
        return sdkInt < sdk;
    }
}
