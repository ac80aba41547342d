/*
 * Applies a blur to a bitmap so it can serve as a processing step on image requests. The single
 * transform method casts its input to a Bitmap and hands it to the blur helper.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.fenterex.async.Transformer;

import kik.pikik2ghl.util.BitmapUtils;

final class BitmapTransform implements Transformer
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    /**
     * Any input that is not a Bitmap fails the cast with a ClassCastException. A null input passes
     * the cast and goes straight to the blur helper.
     */
    @Override
    public final Object transform(Object o)
    {
        return BitmapUtils.blur((Bitmap)o);
    }
}
