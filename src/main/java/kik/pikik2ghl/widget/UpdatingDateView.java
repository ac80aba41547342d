package kik.pikik2ghl.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows how long ago targetTimeMillis was; DateUpdateReceiver and DateChangeObserver redraw it.
 */
public class UpdatingDateView extends TextView {
    /** -1 while no time is set. */
    long targetTimeMillis = -1L;

    public UpdatingDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static void updateText(UpdatingDateView view) {
        view.setText(DateUtils.getRelativeTimeSpanString(view.targetTimeMillis));
    }
}
