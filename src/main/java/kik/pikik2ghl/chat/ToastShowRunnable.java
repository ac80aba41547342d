/*
 * Runnable that, when run, shows the message it was built with as a toast over the
 * application-wide context.
 */
package kik.pikik2ghl.chat;

import android.widget.Toast;

final class ToastShowRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";
    final String message;

    ToastShowRunnable(String param) {
        message = param;
    }

    @Override
    public final void run() {
        // The literal 1 is the value of Toast.LENGTH_LONG, so the toast stays up for the long
        // duration.
        Toast.makeText(KikApplication.appContext, message, 1).show();
    }
}
