/*
 * Static helpers that start view animations: background fades, height resizes, alpha fades and a
 * slide to the left, plus a lookup of an animation resource in the theme's window animation style.
 * Each animation helper does nothing for a null view. Otherwise it builds one animation, attaches
 * a listener or passes the caller's through, and starts the animation on the view.
 */
package kik.pikik2ghl.util;

import com.fenterex.android.animation.BackgroundFadeAnimation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.fenterex.android.animation.DirectionalFadeAnimation;
import com.fenterex.android.animation.ResizeAnimation;

public final class ViewAnimationUtils
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	public static void animateBackgroundColor(final View paramView, final int paramInt1, int paramInt2)
	{
		if (paramView != null)
		{
			// The background is captured before the animation starts, so the listener receives the
			// drawable the view had beforehand.
			Drawable background = paramView.getBackground();
			DirectionalFadeAnimation localDirectionalFadeAnimation = new DirectionalFadeAnimation(paramView, paramInt1, paramInt2);
			localDirectionalFadeAnimation.setDuration(300L);
			localDirectionalFadeAnimation.setAnimationListener(new BackgroundRestoreListener(paramView, background));
			paramView.startAnimation(localDirectionalFadeAnimation);
		}
	}

	public static void animateBackgroundTransition(final View paramView)
	{
		if (paramView != null)
		{
			// This uses the same capture as animateBackgroundColor, here paired with a fade built
			// only from the view.
			Drawable visible = paramView.getBackground();
			BackgroundFadeAnimation p = new BackgroundFadeAnimation(paramView);
			p.setDuration(300L);
			p.setAnimationListener(new RestoreBackgroundListener(paramView, visible));
			paramView.startAnimation(p);
		}
	}

	public static void animateHeightTo(final View paramView, final int paramInt, Animation.AnimationListener paramAnimationListener)
	{
		if (paramView != null)
		{
			int measuredHeight = paramView.getMeasuredHeight();
			int layoutHeight = paramView.getLayoutParams().height;
			// Negative layout heights such as MATCH_PARENT (-1) or WRAP_CONTENT (-2) are replaced
			// by the measured height. For example, WRAP_CONTENT measured at 200 with a target of
			// 200 starts nothing.
			if (layoutHeight < 0) {
				layoutHeight = measuredHeight;
			}
			if (layoutHeight != paramInt)
			{
				Animation animation = paramView.getAnimation();
				// A ResizeAnimation already heading for the same height is left running rather
				// than restarted.
				if ((!(animation instanceof ResizeAnimation)) || (((ResizeAnimation)animation).getTargetHeight() != paramInt))
				{
					// The resize starts from the measured height, not the layout height, and runs
					// for 150 ms; the caller's listener receives the callbacks.
					ResizeAnimation resizeAnimation = new ResizeAnimation(paramView, paramView.getMeasuredHeight(), paramInt);
					resizeAnimation.setDuration(150L);
					resizeAnimation.setAnimationListener(paramAnimationListener);
					paramView.startAnimation(resizeAnimation);
				}
			}
		}
	}

	public static void animateToHeight(View paramView, int paramInt)
	{
		if (paramView != null) {
			if ((paramView.getMeasuredHeight() != paramInt) || (paramView.getMeasuredWidth() != -1))
			{
				Animation r = paramView.getAnimation();
				// A running resize is kept only when its target height equals paramInt and its
				// target width is -1; otherwise a new one replaces it.
				if ((r instanceof ResizeAnimation))
				{
					int j = ((ResizeAnimation)r).getTargetHeight();
					int k = ((ResizeAnimation)r).getTargetWidth();
					// Already animating towards the same size
					if ((j == paramInt) && (k == -1)) {
						return;
					}
				}
				// The resize starts from the current measured height and width, and the end
				// listener makes the view visible.
				ResizeAnimation p = new ResizeAnimation(paramView, paramView.getMeasuredHeight(), paramInt, paramView.getMeasuredWidth());
				p.setDuration(300L);
				p.setAnimationListener(new VisibleOnEndListener(paramView));
				paramView.startAnimation(p);
			}
		}
	}

	public static void fadeIn(View paramView, int paramInt)
	{
		// Same as fadeInDelayed with no start offset.
		fadeInDelayed(paramView, paramInt, 0L);
	}

	public static void fadeInDelayed(final View paramView, int paramInt, long paramLong)
	{
		if (paramView != null)
		{
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
			localAlphaAnimation.setDuration(paramInt);
			// The offset delays the start by paramLong ms; the duration paramInt is also in ms.
			localAlphaAnimation.setStartOffset(paramLong);
			localAlphaAnimation.setAnimationListener(new VisibilityAnimationListener(paramView));
			paramView.startAnimation(localAlphaAnimation);
		}
	}

	public static void fadeOut(View paramView, int paramInt)
	{
		if (paramView != null)
		{
			AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			localAlphaAnimation.setDuration(paramInt);
			// Passing null means no caller listener is forwarded; fadeOutWithCallback is the same
			// fade with one.
			localAlphaAnimation.setAnimationListener(new HideOnAnimationEndListener(null, paramView));
			paramView.startAnimation(localAlphaAnimation);
		}
	}

	public static void fadeOutWithCallback(final View paramView, int paramInt, Animation.AnimationListener paramAnimationListener)
	{
		if (paramView != null)
		{
			AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
			alphaAnimation.setDuration(paramInt);
			alphaAnimation.setAnimationListener(new HideOnAnimationEndListener(paramAnimationListener, paramView));
			paramView.startAnimation(alphaAnimation);
		}
	}

	public static int getThemeAnimationResource(Context context, int paramInt)
	{
		int result = 0;
		if ((context != null) && (context.getTheme() != null))
		{
			TypedValue localTypedValue = new TypedValue();
			// Resolves the theme's window animation style to a style resource, then reads
			// attribute paramInt from it. For example, passing
			// android.R.attr.activityOpenEnterAnimation returns that animation's resource id.
			context.getTheme().resolveAttribute(android.R.attr.windowAnimationStyle, localTypedValue, true);
			TypedArray localTypedArray = context.obtainStyledAttributes(localTypedValue.resourceId, new int[] { paramInt });
			if (localTypedArray != null)
			{
				// A missing attribute gives 0, the same value returned for a null context or
				// theme. recycle must follow the read, and the array must not be used afterwards.
				result = localTypedArray.getResourceId(0, 0);
				localTypedArray.recycle();
			}
		}
		return result;
	}

	public static void slideOutLeft(View paramView)
	{
		if (paramView != null)
		{
			// Type 1 is Animation.RELATIVE_TO_SELF, so X moves from 0 to -1.0 times the view's own
			// width while Y stays put. The view slides one full width to the left over 400 ms.
			TranslateAnimation localTranslateAnimation = new TranslateAnimation(1, 0.0F, 1, -1.0F, 1, 0.0F, 1, 0.0F);
			localTranslateAnimation.setDuration(400L);
			localTranslateAnimation.setAnimationListener(new VisibilityAnimationListener2(paramView, localTranslateAnimation));
			paramView.startAnimation(localTranslateAnimation);
		}
	}
}
