package kik.pikik2ghl.start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

/** Exploration helpers: a screen's views with their places, a picture of it, and a tap by touch. */
public final class Walk {
    private Walk() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints every view under root: class, id, place on screen, size, visibility and text; saves a picture. */
    public static void dump(String name, View root) throws Exception {
        idle();
        System.out.println("=== " + name + " (" + root.getWidth() + "x" + root.getHeight() + ")");
        print(root, root, "");
        save(root, new File("target/walk/" + name + ".png"));
    }

    private static void print(View root, View v, String indent) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String id = v.getId() > 0 ? name(v) : "";
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" + (((TextView) v).getHint() != null ? " hint='" + ((TextView) v).getHint() + "'" : "") : "";
        String vis = v.getVisibility() == View.VISIBLE ? "" : v.getVisibility() == View.GONE ? " GONE" : " INVISIBLE";
        String flag = v.getVisibility() == View.VISIBLE && (v.getWidth() == 0 || v.getHeight() == 0) ? " <<ZERO" : "";
        if (v.getVisibility() == View.VISIBLE && (at[0] + v.getWidth() > root.getWidth() + 1 || at[1] + v.getHeight() > root.getHeight() + 1 || at[0] < 0 || at[1] < 0)) {
            flag += " <<OFF";
        }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + " [" + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + "]" + vis + text + flag);
        if (v instanceof ViewGroup && v.getVisibility() != View.GONE) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(root, g.getChildAt(i), indent + "  ");
            }
        }
    }

    static String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return "#" + Integer.toHexString(v.getId());
        }
    }

    static void save(View root, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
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
        String what = target.getClass().getSimpleName() + " " + (target.getId() > 0 ? name(target) : "");
        assertTrue(what + " has no size", target.getWidth() > 0 && target.getHeight() > 0);
        int x = at[0] + target.getWidth() / 2;
        int y = at[1] + target.getHeight() / 2;
        assertTrue(what + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View top = hit(root, x, y);
        boolean reached = false;
        for (View v = top; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            reached |= v == target;
        }
        assertTrue(what + " is covered by " + (top == null ? null : top.getClass().getSimpleName() + " " + name(top)), reached);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        idle();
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
