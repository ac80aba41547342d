/*
 * Draws the clamped content preview first, then an optional solid colour wash, then an optional
 * overlay drawable stretched over the whole measured view. The later layers paint on top of the
 * earlier ones in that order.
 */
package com.fenterex.cache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import kik.pikik2ghl.widget.ClampedContentPreviewView;

public class MaskedContentPreviewImage extends ClampedContentPreviewView {

	/**
	 * Zero means no wash is drawn; clearOverlayColor restores this value.
	 */
	private int overlayColor = 0;
	private Drawable overlayDrawable;

	public MaskedContentPreviewImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MaskedContentPreviewImage(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Skipping zero avoids a drawColor call that would paint nothing.
		if (this.overlayColor != 0) {
			canvas.drawColor(overlayColor);
		}

		if (this.overlayDrawable != null) {
			// The bounds are reset on every draw, so the overlay follows any change in the view's
			// measured size.
			overlayDrawable.setBounds(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
			overlayDrawable.draw(canvas);
		}
	}

	public final void setOverlayColor(int color) {
		this.overlayColor = color;
		// Invalidating schedules onDraw so the new wash appears.
		this.invalidate();
	}

	public final void clearOverlayColor() {
		this.overlayColor = 0;
		this.invalidate();
	}
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't " +
    "make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for " +
    "searching. Did you know both of those have tons of links to learning material for almost " +
    "any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfeather";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfeather";
}
