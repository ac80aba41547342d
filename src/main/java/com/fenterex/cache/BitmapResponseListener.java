/*
 * Receives a Volley success response for one image request and forwards the bitmap to the
 * ImageLoader under its url. It then passes the request's handler to the loader's delivery, but
 * only when that handler is marked.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class BitmapResponseListener implements Response.Listener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfen";

    final ImageLoader loader;
    final String url;
    final ProcessedImageRequest resultHandler;

    BitmapResponseListener(ImageLoader loader, String url, ProcessedImageRequest resultHandler) {
        this.loader = loader;
        this.url = url;
        this.resultHandler = resultHandler;
    }

    @Override
    public final void onResponse(Object bitmap) {
        // The loader handles the result for this url before the handler is checked, so any state
        // the loader updates is in place by the time dispatch runs.
        loader.onGetImageSuccess(url, (Bitmap) bitmap);
        if (resultHandler.isMarked()) {
        	loader.responseDelivery.dispatch(resultHandler);
        }
    }
}
