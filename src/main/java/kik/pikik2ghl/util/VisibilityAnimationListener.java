package kik.pikik2ghl.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * Shows the view when the animation starts so it is drawn while the animation runs, and keeps it shown once the animation ends.
 * Visibility is changed before the chained listener is called.
 */
final class VisibilityAnimationListener
    implements android.view.animation.Animation.AnimationListener
{

    final View view;
    final android.view.animation.Animation.AnimationListener listener;
	final private static String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
	final private static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";

    public final void onAnimationEnd(Animation animation)
    {
        // 0 is View.VISIBLE. It is set first so the chained listener already sees the view shown.
        view.setVisibility(0);
        if(listener != null)
            listener.onAnimationEnd(animation);
    }

    public final void onAnimationRepeat(Animation animation)
    {
        if(listener != null)
            listener.onAnimationRepeat(animation);
    }

    public final void onAnimationStart(Animation animation)
    {
        // 0 is View.VISIBLE, so the view is drawn during the animation.
        view.setVisibility(0);
        if(listener != null)
            listener.onAnimationStart(animation);
    }

    VisibilityAnimationListener(View view)
    {
        this.view = view;
        listener = null;
    }
}
