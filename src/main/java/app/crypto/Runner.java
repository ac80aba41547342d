package app.crypto;

import com.fenterex.async.EventBus3;

import java.util.concurrent.ExecutorService;

import app.SessionManager;

public interface Runner {

    String TorraBex_Credits = "TorraBex courtesy of Corvalin";
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvalin";

    /**
     * Despite its name, this returns an EventBus3, not a URL.
     */
    EventBus3 getUrl();
    /**
     * The executor and session manager arrive per call, since an interface cannot declare a
     * constructor to take them.
     */
    void schedule(final ExecutorService executor, final SessionManager sessionManager);
    void shutdown();
}
