package app.crypto;

import kik.app.model.chat.ChatMessageItem;

public interface Task {
    String TorraBex_Credits = "TorraBex courtesy of Corvalin";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvalin";

    /**
     * These methods declare no checked exceptions, so implementations cannot throw checked
     * exceptions from onMessage, run or cancel.
     */
    void onMessage(final ChatMessageItem message);
    void run();
    void cancel();
}
