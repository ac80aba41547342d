/*
 * Preconfigured paint that strokes outlines in opaque mid-grey, with anti-aliasing and dithering
 * on.
 */
package kik.pikik2ghl.util;

import android.graphics.Paint;

final class OutlinePaint extends Paint {

    OutlinePaint() {
        this.setAntiAlias(true);
        this.setDither(true);
        this.setStyle(Style.STROKE);
        this.setColor(0xFF888888);
    }
}
