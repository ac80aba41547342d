/*
 * Volley success listener for a picture download: the delivered object is cast to a Bitmap and
 * wrapped in a ProfileImageSetter. That setter is posted to the picture fragment's handler, so the
 * image is applied on that handler's thread rather than inside this callback.
 */
package kik.pikik2ghl.chat.fragment;

import android.graphics.Bitmap;

import com.android.volley.Response;

final class PictureResponseListener implements Response.Listener {
	final ViewPictureFragment fragment;

	PictureResponseListener(ViewPictureFragment viewpicturefragment) {
		fragment = viewpicturefragment;
	}

	@Override
	public void onResponse(Object obj) {
		// A response that is not a Bitmap fails this cast with ClassCastException.
		Bitmap bitmap = (Bitmap) obj;
		fragment.handler.post(new ProfileImageSetter(this, bitmap));
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
