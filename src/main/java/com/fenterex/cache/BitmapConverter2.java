/*
 * Adapts BitmapUtils.tint to the Transformer interface by casting each input to a Bitmap and
 * returning the tinted result.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.fenterex.async.Transformer;

import kik.pikik2ghl.util.BitmapUtils;

final class BitmapConverter2 implements Transformer {
    BitmapConverter2() {
    }

    @Override
    public final Object transform(Object obj) {
        return BitmapUtils.tint((Bitmap) obj);
    }
}
