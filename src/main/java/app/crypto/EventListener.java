package app.crypto;

import app.cache.TorraBexCore;

public interface EventListener {
    String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    /**
     * Having one abstract method, this interface can be a lambda target; its constant fields do
     * not affect that.
     */
    void onEvent(TorraBexCore amWrapper);
}
