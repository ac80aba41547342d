package stubs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

/** A walk by touch: a tap where a finger lands, and the checks that a control is there to be touched. */
final class Walk {
    private Walk() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view's class and id name. */
    public static String name(View v) {
        try {
            return v.getClass().getSimpleName() + " " + v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return v.getClass().getSimpleName();
        }
    }

    /** The view on top at a point of the screen: the last drawn visible view whose bounds hold it. */
    static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = hit(g.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return v;
    }

    /** Taps the view by touch at its centre: it must have a size, lie on the screen and be on top there. */
    public static void tap(View target) {
        idle();
        View root = target.getRootView();
        int[] at = new int[2];
        target.getLocationInWindow(at);
        String what = name(target);
        assertTrue(what + " has no size", target.getWidth() > 0 && target.getHeight() > 0);
        int x = at[0] + target.getWidth() / 2;
        int y = at[1] + target.getHeight() / 2;
        assertTrue(what + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View top = hit(root, x, y);
        boolean reached = false;
        for (View v = top; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            reached |= v == target;
        }
        assertTrue(what + " is covered by " + (top == null ? null : name(top)), reached);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        // A list or grid clicks its row only once the row has shown itself pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getPressedStateDuration()));
    }

    /** The view is shown with a size, whole on the screen. */
    public static void shown(View view) {
        idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = view.getRootView();
        assertTrue(name(view) + " is not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name(view) + " is off the screen", at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= root.getWidth()
                && at[1] + view.getHeight() <= root.getHeight());
    }

    /** The shown text view with this text under the view, or null. */
    public static TextView withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static View root(Activity a) {
        return a.getWindow().getDecorView();
    }
}
