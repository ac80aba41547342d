/*
 * A FrameLayout that holds a WindowAttachListener set through setAttachListener. Attaching to a
 * window runs only the FrameLayout behaviour.
 */
package kik.pikik2ghl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WindowAttachReporter extends FrameLayout {
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String CREDITS = "TorraBex courtesy of Quillmark";
    public static abstract class WindowAttachListener {
    }

    private WindowAttachListener attachListener;

    /**
     * The one- and two-argument constructors chain down to the three-argument one with null
     * attributes and defStyle 0. All construction therefore reaches a single super call.
     */
    public WindowAttachReporter(final Context context) {
        this(context, null);
    }

    public WindowAttachReporter(final Context context, final AttributeSet set) {
        this(context, set, 0);
    }

    public WindowAttachReporter(final Context context, final AttributeSet set,
            final int defStyle) {
        super(context, set, defStyle);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public final void setAttachListener(final WindowAttachListener attachListener) {
        this.attachListener = attachListener;
    }
}
