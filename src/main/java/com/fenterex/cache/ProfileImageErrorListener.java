/*
 * Handles a failed Volley request for a profile image by dispatching null through the owning
 * view's secondaryController, whatever the error was.
 */
package com.fenterex.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ProfileImageErrorListener implements Response.ErrorListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmarsh";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh";
	/**
	 * The listener keeps this view and uses it only to reach its secondaryController.
	 */
	final ProfileImageView imageView;
	
	ProfileImageErrorListener(ProfileImageView imageView) {
		super();
		this.imageView = imageView;
	}
	
	@Override
	public final void onErrorResponse(VolleyError error) {
		// The VolleyError is not inspected, so every failure kind leads to the same null dispatch.
		this.imageView.secondaryController.dispatch(null);
	}
}
