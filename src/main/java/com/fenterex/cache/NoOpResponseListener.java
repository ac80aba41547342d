/*
 * A Volley success listener whose onResponse does nothing, so any response passed to it is
 * discarded without being cast or inspected.
 */
package com.fenterex.cache;

import com.android.volley.Response;

final class NoOpResponseListener implements Response.Listener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfen";

    /**
     * Any value, including null, is accepted, since the body never reads its argument.
     */
    @Override
    public final void onResponse(Object bitmap) {
    }
}
