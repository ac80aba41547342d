package app.crypto;

import app.cache.TorraBexCore;

public interface Listener {

    String TorraBex_Credits = "TorraBex courtesy of Corvalin";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvalin";

    /**
     * Final on an interface parameter does not bind implementations, which may declare the
     * parameter without final.
     */
    void onEvent(final TorraBexCore event);
}
