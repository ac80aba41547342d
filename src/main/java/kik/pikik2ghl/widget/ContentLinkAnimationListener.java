/*
 * Updates the flags of the ContentLinkView it holds as an animation runs. When the animation
 * starts, the view is made visible and hidden is set to true. When it ends, hidden is cleared and
 * disabled is set to true. Repeats change nothing.
 */
package kik.pikik2ghl.widget;

import android.view.animation.Animation;

final class ContentLinkAnimationListener implements Animation.AnimationListener {

    /**
     * The view whose visibility and flags both callbacks change; it is set once by the constructor
     * and shared with its owner.
     */
    final ContentLinkView linkView;

    @Override
    public void onAnimationEnd(Animation animation) {
        linkView.hidden = false;
        linkView.disabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {}

    @Override
    public void onAnimationStart(Animation animation) {

        // 0 is View.VISIBLE, so the view is shown as soon as the animation starts rather than only
        // after it ends.
        linkView.setVisibility(0);
        linkView.hidden = true;
    }

    ContentLinkAnimationListener(ContentLinkView linkView) {
        this.linkView = linkView;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nimbrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nimbrel";
}
