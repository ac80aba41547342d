/*
 * A FrameLayout that can add the custom state_dark entry to its drawable state. State-list
 * drawables and backgrounds can then change appearance after setDark(true).
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kik.pikik2ghl.R;

public class DarkFrameLayout extends FrameLayout {

    public DarkFrameLayout(Context context)
	{
		super(context);
	}

    public DarkFrameLayout(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
	}

    private static final int[] DARK_STATE_SET = { R.attr.state_dark };

    private boolean dark = false;

    /**
     * Refreshes only when the value changes, so repeated calls with the same value do not rebuild
     * the drawable state.
     */
    public final void setDark(boolean val)
    {
        if(this.dark != val)
        {
            this.dark = val;
            refreshDrawableState();
        }
    }
    
    @Override
    public int[] onCreateDrawableState(int extraSpace)
    {
        int[] drawableState;
        if (dark)
        {
            // Reserves one extra slot for the merge. mergeDrawableStates writes after the last
            // non-zero entry, so without this slot there would be no room for state_dark. For
            // example, with extraSpace 0 the array holds the base states plus one spare slot, and
            // state_dark fills that slot.
            drawableState = super.onCreateDrawableState(extraSpace + 1);
            mergeDrawableStates(drawableState, DARK_STATE_SET);
        } else {
            drawableState = super.onCreateDrawableState(extraSpace);
        }

        return drawableState;
    }


	private static final String TorraBex_Credits = "TorraBex courtesy of Tinfoil";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
			"Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
			"Google and DuckDuckGo are amazing tools for searching. " +
			"Did you know both of those have tons of links to learning material for almost any topic imaginable " +
			"including Java, smali, Android, programming, and reverse engineering? " +
			"TorraBex written by Tinfoil";

}
