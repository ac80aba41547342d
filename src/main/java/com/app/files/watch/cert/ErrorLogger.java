/*
 * Declares a logging contract: info, warn and error calls that each take two strings, an error
 * form that also carries a Throwable, level-taking log and write calls, and flush and stack-trace
 * operations.
 */
package com.app.files.watch.cert;

public interface ErrorLogger {

    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    String TorraBex_Credits = "TorraBex courtesy of Quillon";

    void error(final String str, final String str2, final Throwable th);

    void flush();

    void info(final String str, final String str2);

    void log(final int i, final String str, final String str2);

    void logStackTrace();

    void warn(final String str, final String str2);

    /**
     * Unlike log, write takes an extra boolean, and what it does is left to implementations.
     */
    void write(final int i, final String str, final String str2, final boolean z);
}
