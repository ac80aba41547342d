/*
 * Runnable that shows an error for the fragment's dialogId when run, using the request task's
 * payload as the message text.
 */
package kik.pikik2ghl.chat.fragment;

import app.config.xml2.TimedTask;

final class IqRequestRunnable
        implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";

    final KikIqFragmentBase base;

    final TimedTask payload;

    IqRequestRunnable(KikIqFragmentBase paramKikIQFragmentBase, TimedTask paramRequestTask) {
        base = paramKikIQFragmentBase;
        payload = paramRequestTask;
    }

    @Override
    public final void run() {
        // The payload is cast to String, so a payload of any other type throws ClassCastException
        // here; dialogId is read when run is called, not when the runnable is built.
        base.showError(base.dialogId, (String) payload.getPayload());
    }
}
