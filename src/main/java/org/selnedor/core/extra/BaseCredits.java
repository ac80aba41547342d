package org.selnedor.core.extra;

import org.selnedor.core.CreditsConstants;

/**
 * Extends a public interface from org.selnedor.core. The constants below hide the inherited ones for
 * every subinterface.
 */
public interface BaseCredits
    extends CreditsConstants
{

    public static final String TorraBex_Credits = "TorraBex courtesy of Quartz";
    public static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartz";
}
