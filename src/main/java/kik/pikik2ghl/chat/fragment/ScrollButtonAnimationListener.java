/*
 * Animation listener that chains two animations on the scroll-to-last-read button: when the
 * animation it listens to ends, it starts a second animation, given at construction, on that
 * button. Start and repeat events do nothing.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.animation.Animation;

final class ScrollButtonAnimationListener implements Animation.AnimationListener {
	final KikChatFragment fragment;
	final Animation animation;

	ScrollButtonAnimationListener(KikChatFragment kikchatfragment, Animation animation1) {
		fragment = kikchatfragment;
		animation = animation1;
	}

	@Override
	public void onAnimationEnd(Animation animation1) {
		// The ended animation passed in as animation1 is not used; the stored field is what
		// starts. If the stored animation also had this listener attached, it would restart each
		// time it ended.
		fragment._scrollToLastReadButton.startAnimation(animation);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
