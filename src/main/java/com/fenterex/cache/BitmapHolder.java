/*
 * Holds one Bitmap, fixed at construction, and returns it unchanged from getBitmap.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

public final class BitmapHolder {
    private final byte[] bytes;
    private final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.bytes = null;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }
}
