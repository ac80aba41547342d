/*
 * Error listener for network requests that ignores every failure: onErrorResponse has an empty
 * body, so a request given this listener reports nothing and changes no state when it fails.
 */
package com.fenterex.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class NoOpCallback implements Response.ErrorListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkline";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkline";

    /**
     * The error and any network response it carries are dropped without logging.
     */
    @Override
    public final void onErrorResponse(VolleyError error) { }
}
