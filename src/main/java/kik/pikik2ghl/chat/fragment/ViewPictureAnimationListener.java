/*
 * Shows the picture fragment's video container and video view once the animation ends; the start
 * and repeat callbacks do nothing.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.animation.Animation;

import kik.pikik2ghl.util.ViewUtils;

final class ViewPictureAnimationListener
	implements Animation.AnimationListener
{
	ViewPictureAnimationListener(ViewPictureFragment viewpicturefragment)
	{
		viewPictureFragment = viewpicturefragment;
	}

	@Override
	public final void onAnimationEnd(Animation animation)
	{
		ViewUtils.showViews(viewPictureFragment._videoViewContainer, viewPictureFragment._videoView);
	}

	@Override
	public final void onAnimationRepeat(Animation animation)
	{
	}

	@Override
	public final void onAnimationStart(Animation animation)
	{
	}

	final ViewPictureFragment viewPictureFragment;
}
