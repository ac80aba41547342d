/*
 * Transformer that blurs a bitmap with BitmapUtils.stackBlur, passing targetSize as the second
 * argument, and returns the bitmap that call produces.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.fenterex.async.Transformer;

import kik.pikik2ghl.util.BitmapUtils;

final class ResizeTransform implements Transformer {
    final ImageRequestBuilder delegate;
    /**
     * Passed unchanged to stackBlur on every call, so one instance always applies the same
     * setting.
     */
    final int targetSize;

    ResizeTransform(ImageRequestBuilder imageRequestBuilder, int targetSize) {
        this.delegate = imageRequestBuilder;
        this.targetSize = targetSize;
    }

    /**
     * The input must be a Bitmap; any other object makes the cast throw ClassCastException.
     */
    @Override
    public final Object transform(Object obj) {
        Bitmap bitmap = (Bitmap) obj;

        Bitmap bitmp = BitmapUtils.stackBlur(bitmap, targetSize);

        return bitmp;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
}
