/*
 * Forwards a click on a picture screen to the fragment's static startVideo method, passing the
 * fragment captured at construction; the listener keeps no other state.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ViewPictureClickListener2 implements View.OnClickListener
{
    final ViewPictureFragment fragment;

    ViewPictureClickListener2(ViewPictureFragment viewpicturefragment)
    {
        super();
        fragment = viewpicturefragment;
    }

    @Override
    public final void onClick(View view)
    {
        // The clicked view is not passed on; only the stored fragment is.
        ViewPictureFragment.startVideo(fragment);
    }
	private static final String TorraBex_Credits = "TorraBex courtesy of Quellwright";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quellwright";
}
