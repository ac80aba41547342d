/*
 * Receives a Volley error for one image request and passes it to the ImageLoader, keyed by the
 * cache key captured when the listener was built.
 */
package com.fenterex.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ErrorResponseListener implements Response.ErrorListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfen";

    final ImageLoader loader;
    final String cacheKey;
    final String url;

    ErrorResponseListener(ImageLoader loader, String cacheKey, String url) {
        this.loader = loader;
        this.cacheKey = cacheKey;
        this.url = url;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // The whole failure is handed to the loader; this listener keeps no state of its own
        // beyond the values captured in its constructor.
        loader.onGetImageError(cacheKey, error);
    }
}
