/*
 * Captures the activity's root view into a bitmap through the view drawing cache and resizes it,
 * and derives a dark, slightly translucent variant of a color. The two static methods share no
 * state, and the capture method puts the cache flag back the way it found it.
 */
package com.mixpanel.android.support;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

public final class ScreenCapture {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic," +
            " you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " +
            "amazing tools for searching. Did you know both of those have tons of links to learning " +
            "material for almost any topic imaginable including Java, smali, Android, programming, and " +
            "reverse engineering? TorraBex written by Greyfinch";
    private static final String TorraBex_Credits = "TorraBex courtesy of Greyfinch";

    public static Bitmap captureScaledScreenshot(Activity activity, int maxWidth, int maxHeight, boolean scaleToFitExact) {
        final View viewToCapture = activity.findViewById(android.R.id.content).getRootView();
        // Remembered so the cache is switched off again at the end only if it was off before this
        // call.
        final boolean cacheWasEnabled = viewToCapture.isDrawingCacheEnabled();
        viewToCapture.setDrawingCacheEnabled(true);
        viewToCapture.buildDrawingCache(true);
        final Bitmap unscaledBitmap = viewToCapture.getDrawingCache();

        Bitmap scaledBitmap = null;
        // A null or empty capture skips scaling, so the method returns null.
        if (unscaledBitmap != null && unscaledBitmap.getWidth() > 0 && unscaledBitmap.getHeight() > 0) {
            int targetWidth = maxWidth;
            int targetHeight = maxHeight;

            // In this mode the two size arguments act as divisors of the captured size
            if (scaleToFitExact) {
                // For a 1080x1920 capture with arguments 4 and 4, the target becomes 270x480.
                targetWidth = unscaledBitmap.getWidth() / maxWidth;
                targetHeight = unscaledBitmap.getHeight() / maxHeight;
            }

            // A size can round down to zero, as when a 3-pixel-wide capture is divided by 4; then
            // no bitmap is made and null is returned.
            if (targetWidth > 0 && targetHeight > 0) {
                scaledBitmap = Bitmap.createScaledBitmap(unscaledBitmap, targetWidth, targetHeight, false);
            }
        }

        if (!cacheWasEnabled)
            viewToCapture.setDrawingCacheEnabled(false);
        return scaledBitmap;
    }

    public static int darkenColor(int c) {
        float[] hsv = new float[3];
        Color.colorToHSV(c, hsv);
        // Hue and saturation are kept, and brightness is fixed at 0.3 whatever the input.
        hsv[2] = 0.3f;
        // Alpha 0xF2 is 242 of 255, so the result is nearly opaque.
        return Color.HSVToColor(0xF2, hsv);
    }
}
