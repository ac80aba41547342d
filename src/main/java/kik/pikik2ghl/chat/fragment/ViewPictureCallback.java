/*
 * Turns a failed Volley request in the picture view into a dialog. onErrorResponse ignores the
 * VolleyError and calls showDialog with null on the held ViewPictureFragment.
 */
package kik.pikik2ghl.chat.fragment;

import com.android.volley.VolleyError;
import com.android.volley.Response;

final class ViewPictureCallback
		implements Response.ErrorListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final ViewPictureFragment viewPictureFragment;

	@Override
	public final void onErrorResponse(VolleyError inResponse)
	{
		// The error details are dropped, so any failure, whatever its cause, produces the same
		// showDialog(null) call.
		viewPictureFragment.showDialog(null);
	}

	ViewPictureCallback(ViewPictureFragment inFragment)
	{
		viewPictureFragment = inFragment;
	}
}
