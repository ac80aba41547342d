package kik.pikik2ghl;

import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import app.SessionManager;

/**
 * Static accessors over the SessionManager singleton.
 */
public final class AppContext extends SessionManager {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";

    /**
     * Casts the session's timer to ConnectionCallbacks. A timer of another type throws
     * ClassCastException, and a null timer is returned as null.
     */
    public static ConnectionCallbacks getAppComponent() {
        SessionManager sessionInstance = SessionManager.getInstance();
        Object timer = sessionInstance.getTimer();
        return (ConnectionCallbacks)timer;
    }

    public static SessionManager getApp() {
        SessionManager sessionInstance = SessionManager.getInstance();
        return sessionInstance;
    }
}
