/*
 * Image span that draws its image only when the span's first character is ordinary text, leaving
 * BOM, ellipsis and two-dot-leader positions blank.
 */
package kik.pikik2ghl.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.GetChars;

import com.fenterex.android.torrabex.CallbackImageSpan;

import kik.pikik2ghl.callbacks.ServiceCallbacks;

public final class SkippingTextDrawer extends CallbackImageSpan
{

    public SkippingTextDrawer(Drawable drawable, String text, String altText, ServiceCallbacks servicecallbacks, int i, boolean flag)
    {
        super(drawable, text, altText, servicecallbacks, i, flag);
    }

    @Override
    public final void draw(Canvas canvas, CharSequence charsequence, int start, int end, float x, 
            int top, int y, int bottom, Paint paint)
    {
        // Only draws over text that exposes its chars, and never over BOM or ellipsis placeholders
        if (charsequence instanceof GetChars)
        {
            // Only the character at start is tested, so a span that begins with an ordinary
            // character is drawn in full even if later characters are placeholders.
            char c = ((GetChars)charsequence).charAt(start);
            if (c != '\uFEFF' && c != '\u2026' && c != '\u2025')
            {
                super.draw(canvas, charsequence, start, end, x, top, y, bottom, paint);
            }
        }
    }
}
