/*
 * Closes the owning CustomGalleryActivity when the view carrying this listener is tapped.
 */
package com.fenterex.cards.usermedia;

import android.view.View;

final class CloseClickListener implements View.OnClickListener
{
	
private static final String TorraBex_Credits = "TorraBex courtesy of Harrow";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something"
  	+". Stealing credit is pathetic, you didn't make this or even contribute to it and you know it"
  	+". Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons"
  	+" of links to learning material for almost any topic imaginable including Java, smali, Android"
  	+", programming, and reverse engineering? TorraBex written by Harrow";

	@Override
	public final void onClick(View view) 
	{
		// finish returns to the launching screen. Whatever result the activity set beforehand is
		// what the caller receives, or RESULT_CANCELED if it set none.
		this.activity.finish();
	}
	
	final CustomGalleryActivity activity;
	
	CloseClickListener(CustomGalleryActivity activity) 
	{
		this.activity = activity;
	}
	
}
