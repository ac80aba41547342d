/*
 * Animation listener that, once the animation ends, hides its target view and then queues a
 * FragmentRefreshRunnable on the container frame; the start and repeat callbacks do nothing.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideAfterAnimationListener implements Animation.AnimationListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final FragmentContainerFrame container;
    final View target;

    HideAfterAnimationListener(FragmentContainerFrame frameLayout, View view) {
        this.container = frameLayout;
        this.target = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // INVISIBLE hides the view but keeps its layout space, so the container's size does not
        // change.
        this.target.setVisibility(View.INVISIBLE);
        // Posting queues the refresh on the container's message queue, so it runs after this end
        // callback returns instead of inside the animation pass.
        this.container.post(new FragmentRefreshRunnable(this));
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
