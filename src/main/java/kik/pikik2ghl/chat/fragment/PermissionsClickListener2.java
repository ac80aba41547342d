/*
 * Click listener for the permissions fragment that ends it through finishWithError on any click.
 * The clicked view is ignored.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class PermissionsClickListener2
implements android.view.View.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

	final KikPermissionsFragment fragment;
	
	PermissionsClickListener2(KikPermissionsFragment kikpermissionsfragment)
	{
		fragment = kikpermissionsfragment;
	}

	@Override
	public final void onClick(View view) {
	// Every click takes the error exit. No path through this listener finishes with a result.
	fragment.finishWithError();
	}
}
