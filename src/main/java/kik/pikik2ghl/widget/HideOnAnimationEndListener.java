/*
 * Listens to a hide animation on a ContentLinkView. While the animation plays, the view's
 * suppressBar flag is set. When the animation ends, the view is removed from layout and both of
 * its flags are cleared.
 */
package kik.pikik2ghl.widget;

import android.view.View;
import android.view.animation.Animation;

final class HideOnAnimationEndListener implements Animation.AnimationListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    
    final ContentLinkView linkView;

    HideOnAnimationEndListener(ContentLinkView view) {
        linkView = view;
    }
    
    @Override
    public final void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the view stops taking layout space.
        linkView.setVisibility(View.GONE);
        // Both flags are reset only here, so an animation that never ends leaves suppressBar set.
        linkView.suppressBar = false;
        linkView.disabled = false;
    }
    
    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
    
    @Override
    public final void onAnimationStart(Animation animation) {
        linkView.suppressBar = true;
    }

}
