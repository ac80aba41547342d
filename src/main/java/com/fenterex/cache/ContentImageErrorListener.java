/*
 * Volley error callback: when an image load fails, it dispatches null through the view's
 * verticalEdges. The VolleyError itself is discarded.
 */
package com.fenterex.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ContentImageErrorListener implements Response.ErrorListener {
    /**
     * Held so the callback can reach the view's event sources when the request finishes.
     */
    final ContentImageView imageView;

    ContentImageErrorListener(ContentImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Passes null rather than the error, so receivers learn only that a failure happened, not its
     * cause.
     */
    @Override
    public final void onErrorResponse(VolleyError error) {
        imageView.verticalEdges.dispatch(null);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
}
