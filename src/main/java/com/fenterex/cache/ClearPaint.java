package com.fenterex.cache;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * A Paint with antialiasing enabled and the XFermode set to
 * {@code PorterDuff.Mode.CLEAR}, so that whatever it draws is cleared.
 */
final class ClearPaint extends Paint {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzfox";

    // The view this paint was created for
    final SoftwareContactImageView view;

    /**
     * Default constructor that sets the view, antialiasing to true, and the
     * XFermode to {@code PorterDuff.Mode.CLEAR}.
     *
     * @param view the view this paint is created for
     */
    ClearPaint(SoftwareContactImageView view) {
        super();
        this.view = view;
        // Set some properties of our Paint object
        setAntiAlias(true);
        // CLEAR ignores the source color and makes every covered destination pixel fully
        // transparent, so any shape drawn with this paint erases what lies beneath it.
        setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }
}
