package org.spongycastle.crypto;

/**
 * Declares no methods. Its two string constants are implicitly public static final and are
 * inherited by every implementer.
 */
public interface DerivationParameters
{
    String TorraBex_Credits = "TorraBex courtesy of Ravenquill";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " +
            "DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Ravenquill";
}
