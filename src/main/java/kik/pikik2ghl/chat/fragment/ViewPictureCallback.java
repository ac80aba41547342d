package kik.pikik2ghl.chat.fragment;

import com.android.volley.u3c66u349bu3a63u4c0eu395cu48bdu42a6u44a6u464fu3b4au4214u4701u4c8eu4ae2u37dcu377du4810;
import com.android.volley.u49d5u47e3u4cf3u4ca0u4684u3a39u3be0u3f90u3f30u41ccu39d2u3c09u4171u47ceu3bbd;

/**
 * Response callback for the view-picture fragment. The response is ignored and handleResult always
 * receives null here, so that method must accept a null result.
 */
final class ViewPictureCallback
		implements u49d5u47e3u4cf3u4ca0u4684u3a39u3be0u3f90u3f30u41ccu39d2u3c09u4171u47ceu3bbd.a
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final ViewPictureFragment viewPictureFragment;

	@Override
	public final void 㢌㦾(u3c66u349bu3a63u4c0eu395cu48bdu42a6u44a6u464fu3b4au4214u4701u4c8eu4ae2u37dcu377du4810 inResponse)
	{
		viewPictureFragment.handleResult(null);
	}

	ViewPictureCallback(ViewPictureFragment inFragment)
	{
		viewPictureFragment = inFragment;
	}
}
