/*
 * A Spinner that tells a Lifecycle listener when its dropdown is opened and when focus comes back,
 * and that also reports reselecting the current item. A click pauses the listener and sets
 * clickPending. The next time the window gains focus, the flag is cleared and the listener is
 * resumed.
 */
package kik.pikik2ghl.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

import kik.pikik2ghl.callbacks.Lifecycle;

public class KikSpinner extends Spinner
{

    private Lifecycle listener;
    /**
     * True from a click until the next gain of window focus, so resume runs once per pause and not
     * on unrelated focus changes.
     */
    private boolean clickPending;

    public KikSpinner(Context context)
    {
        super(context);
        clickPending = false;
    }

    public KikSpinner(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        clickPending = false;
    }

    public KikSpinner(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        clickPending = false;
    }

    public final void setSpinnerListener(Lifecycle listener)
    {
        this.listener = listener;
    }

    public void setSelection(int position)
    {
        // Read before super.setSelection changes the selection, otherwise the comparison would
        // always be true.
        boolean sameSelected = position == getSelectedItemPosition();
        super.setSelection(position);
        // Notify the listener even when the already selected item is chosen again
        if(sameSelected)
        {
            OnItemSelectedListener onitemselectedlistener = getOnItemSelectedListener();
            if(onitemselectedlistener != null)
                onitemselectedlistener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }

    /**
     * The listener is paused before super.performClick opens the dropdown. clickPending is set
     * even with no listener attached, so a listener set in between still gets resume.
     */
    public boolean performClick()
    {
        clickPending = true;
        if(listener != null)
            listener.pause();
        return super.performClick();
    }

    public void onWindowFocusChanged(boolean hasWindowFocus)
    {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus does nothing here; only a gain that follows a click counts.
        if(clickPending && hasWindowFocus)
        {
            clickPending = false;
            if(listener != null)
                listener.resume();
        }
    }
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
}
