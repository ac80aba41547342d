/*
 * Draws a frame layout's children and then paints an optional mask drawable over them, stretched
 * to the layout's measured size.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskedFramelayout extends FrameLayout{
	
	private Drawable mask;
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawing the mask after the children makes it cover them.
		super.dispatchDraw(canvas);
		if(mask != null){
			mask.setBounds(0, 0,getMeasuredWidth(),getMeasuredHeight());
			mask.draw(canvas);
		}
	}
	
	public MaskedFramelayout(Context context) {
		super(context);
		// Clears the flag that lets the view skip its own drawing.
		setWillNotDraw(false);
	}

	public MaskedFramelayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MaskedFramelayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
	}

	
	public final void setMaskResource(int res) {
		// No invalidate is called here, so the new mask appears on the next redraw.
		mask = getContext().getResources().getDrawable(res);
	}
	
	
}
