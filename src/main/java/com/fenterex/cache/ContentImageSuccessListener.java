/*
 * Volley success callback: when an image load completes, it dispatches null through the view's
 * horizontalEdges, the counterpart of the error listener's verticalEdges.
 */
package com.fenterex.cache;

import com.android.volley.Response;

final class ContentImageSuccessListener implements Response.Listener {
    final ContentImageView imageView;

    ContentImageSuccessListener(ContentImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * The response object is ignored; only the fact of success is signalled.
     */
    @Override
    public final void onResponse(Object o) {
        imageView.horizontalEdges.dispatch(null);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
}
