/*
 * Anti-aliased Paint preset to opaque gray for a BubbleDrawable. The drawable reference is stored
 * and not otherwise used here.
 */
package kik.pikik2ghl.widget;

import android.graphics.Paint;

final class GrayPaint extends Paint {
    final BubbleDrawable drawable;

    GrayPaint(BubbleDrawable drawable) {
        super();
        this.drawable = drawable;
        setAntiAlias(true);
        // -7829368 is 0xFF888888, the value of Color.GRAY: full alpha with red, green and blue
        // each 0x88.
        setColor(-7829368);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
