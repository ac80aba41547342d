/*
 * ColorDrawable filled with the int colour -1, which is opaque white in ARGB, whose getOpacity
 * always reports -3 (PixelFormat.TRANSLUCENT), so the framework treats it as see-through and still
 * draws what lies behind it.
 */
package kik.pikik2ghl.widget;

import android.graphics.drawable.ColorDrawable;

public final class TranslucentColorDrawable extends ColorDrawable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    public TranslucentColorDrawable() {
        super(-1);
    }

    @Override
    public final int getOpacity() {
        return -3;
    }
}
