/*
 * Edit text that lets an optional handler claim the back key before the input method sees it. A
 * first back down is tracked through the view's key dispatcher state, and the handler is asked
 * only on the matching up. With no handler, a non-back key or no dispatcher state, the default
 * pre-IME dispatch runs.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class BackDelegatingRobotoEditText extends RobotoEditText {
    private BackKeyHandler keyBackHandler;

    public BackDelegatingRobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackDelegatingRobotoEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (keyBackHandler == null || event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
            return super.dispatchKeyEventPreIme(event);
        }

        KeyEvent.DispatcherState state = getKeyDispatcherState();


        if (state == null) {
            return super.dispatchKeyEventPreIme(event);
        }

        // The first down is consumed and tracked; the handler is asked on the matching, non-canceled up.
        // Repeats and untracked ups go to the default path.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            state.startTracking(event, this);
            return true;
        } else if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled() && state.isTracking(event)) {
            // If the handler returns false, the up event still goes through default pre-IME
            // handling.
            return keyBackHandler.interceptBack() || super.dispatchKeyEventPreIme(event);
        }

        return super.dispatchKeyEventPreIme(event);
    }

    /**
     * Implementations return true to consume the back press.
     */
    public static abstract class BackKeyHandler {
        public abstract boolean interceptBack();
    }
}
