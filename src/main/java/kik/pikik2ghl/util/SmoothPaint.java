package kik.pikik2ghl.util;

import android.graphics.Paint;

/**
 * A paint that smooths what it draws: anti-aliased edges, filtered bitmap scaling and dithering.
 */
final class SmoothPaint extends Paint {
    SmoothPaint() {
        super(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    }
}
