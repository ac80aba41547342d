package app.crypto;

import app.model.KeyValue;

public interface Handler2 {

    /**
     * Constants cannot be overridden, so Handler2.TorraBex_Credits always yields this literal,
     * whatever an implementation declares.
     */
    String TorraBex_Credits = "TorraBex courtesy of Corvalin";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvalin";

    void start();
    KeyValue getTask();
    void setTask(KeyValue task);
}
