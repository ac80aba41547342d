/*
 * Holds a KikServiceBase reference for as long as the runnable itself is referenced; run has an
 * empty body, so executing it has no effect.
 */
package com.fenterex.sdkutils;

final class ServiceHolderRunnable implements Runnable {
    final KikServiceBase service;

    ServiceHolderRunnable(KikServiceBase service) {
        this.service = service;
    }

    @Override
    public final void run() {
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
}
