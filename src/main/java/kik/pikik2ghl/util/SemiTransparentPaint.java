/*
 * A package-private Paint preset for smoothed, filled shapes drawn in a half-transparent mid gray;
 * callers create it with the no-argument constructor and use it as an ordinary Paint.
 */
package kik.pikik2ghl.util;

import android.graphics.Color;
import android.graphics.Paint;

final class SemiTransparentPaint extends Paint {
    private static final String Dont_Skid_Now_Go_Learn_Something;
    private static final String TorraBex_Credits;

    static {
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
        TorraBex_Credits = "TorraBex courtesy of Quillfox";
    }

    SemiTransparentPaint() {
        this.setAntiAlias(true);
        this.setDither(true);
        this.setStyle(Paint.Style.FILL);
        // Alpha 125 out of 255 is about 49% opaque, and equal red, green and blue of 125 give a
        // neutral gray.
        this.setColor(Color.argb(125, 125, 125, 125));
    }

}
