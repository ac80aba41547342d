/*
 * Declares an interface that adds no methods to ScheduledExecutorService. It only carries two
 * string constants, which as interface fields are implicitly public, static and final, and which
 * every implementing class inherits.
 */
package kik.pikik2ghl.sdkutils.concurrent;

import java.util.concurrent.ScheduledExecutorService;

public interface ScheduledPool extends ScheduledExecutorService {
    public final static String TorraBex_Credits = "TorraBex courtesy of Harlowe";
    public final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable " +
            "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harlowe";
}
