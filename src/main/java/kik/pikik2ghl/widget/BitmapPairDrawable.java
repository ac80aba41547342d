/*
 * An abstract Drawable that adds one operation taking two bitmaps. No drawing or blending code
 * lives here, so concrete subclasses decide how the pair is combined and drawn.
 */
package kik.pikik2ghl.widget;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public abstract class BitmapPairDrawable extends Drawable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    /**
     * Both bitmaps arrive in one call, so implementations receive the pair together rather than
     * through separate setters.
     */
    public abstract void blendBitmaps(Bitmap bitmap, Bitmap bitmap2);
}
