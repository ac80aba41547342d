/*
 * A Volley response listener whose onResponse ignores every response, so a request can be sent
 * without any handling of its reply.
 */
package kik.pikik2ghl.util;

import com.android.volley.Response;

final class NoOpCallback implements Response.Listener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessmark";

    /**
     * Package-private, so only code in this package can create the listener.
     */
    NoOpCallback() {
    }

    /**
     * Returns at once; the response is never read.
     */
    @Override
    public final void onResponse(Object response) {
    }
}
