/*
 * Handles the result of a photo selection. onValue receives a string naming the chosen photo and
 * asks the plugin for a matching decoder. It then either answers the caller with status 404 or
 * starts decoding at the stored size and routes the result to a UserMediaCallback built from this
 * instance and the string. The format, quality and maximum dimension fields travel with this
 * instance into that callback. On failure, the caller gets a 200 response with no list before the
 * base class handles the error.
 */
package com.fenterex.cards.web.usermedia;

import android.graphics.Bitmap;

import com.fenterex.cards.usermedia.CaptureFileDecoder;
import com.fenterex.cards.web.plugin.ResponseListener;
import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.util.DeviceUtils;

final class PhotoFetchCallback extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hollowpine";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hollowpine";
    final PhotoPlugin plugin;
    final ResponseListener callback;
    final int width;
    final int height;
    final boolean keepAspect;
    final Bitmap.CompressFormat format;
    final int quality;
    final int maxWidth;
    final int maxHeight;
    
    PhotoFetchCallback(final PhotoPlugin plugin, final ResponseListener callback, final int width, final int height, final boolean keepAspect, final Bitmap.CompressFormat format, final int quality, final int maxWidth, final int maxHeight) {
        super();
        this.plugin = plugin;
        this.callback = callback;
        this.width = width;
        this.height = height;
        this.keepAspect = keepAspect;
        this.format = format;
        this.quality = quality;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
    
    @Override
    public final void onValue(final Object o) {
        // The cast assumes the delivered value is a String; any other type throws
        // ClassCastException here.
        final String s = (String)o;
        // A null decoder is not a CaptureFileDecoder, so it would reach decodeBitmap in the else
        // branch.
        final PhotoDecoder decoder = this.plugin.selectResult(s);
        // A local photo that the device cannot handle is answered with 404
        if (decoder instanceof CaptureFileDecoder && !DeviceUtils.hasIntentHandler(this.plugin.context)) {
            PhotoPlugin.respondWithList(this.callback, 404, null);
        }
        else {
            // The listener receives both this callback and the original string, giving it access
            // to the caller, format, quality and size limits stored above.
            decoder.decodeBitmap(this.width, this.height, this.keepAspect).addListener(new UserMediaCallback(this, s));
        }
    }
    
    @Override
    public final void onFailure(final Throwable t) {
        // A failed selection is answered as status 200 with a null list rather than an error code,
        // and that response is sent before super.onFailure runs.
        PhotoPlugin.respondWithList(this.callback, 200, null);
        super.onFailure(t);
    }
}
