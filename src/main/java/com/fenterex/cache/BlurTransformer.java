/*
 * Blurs a bitmap as a transform step: the object passed to transform is cast to Bitmap and handed
 * to BitmapUtils.stackBlur with a fixed radius, and whatever that call returns becomes the result.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.fenterex.async.Transformer;

import kik.pikik2ghl.util.BitmapUtils;

final class BlurTransformer implements Transformer {
    /**
     * Same radius on every call; raising it strengthens each blur.
     */
    final int blurRadius = 4;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkline";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkline";

    @Override
    public final Object transform(Object obj) {
        // An object that is not a Bitmap fails here with a ClassCastException.
        return BitmapUtils.stackBlur((Bitmap) obj, blurRadius);
    }
}
