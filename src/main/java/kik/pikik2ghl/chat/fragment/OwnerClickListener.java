/*
 * Routes a click on any view to the onPause callback of the owning GroupMemberGridAdapter2,
 * without examining the clicked view.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class OwnerClickListener
		implements View.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final GroupMemberGridAdapter2 owner;

	@Override
	public final void onClick(View inView)
	{
		// The callbacks field is read at click time, so if the adapter replaces it after this
		// listener is built, the current object is the one called.
		owner.callbacks.onPause();
	}

	OwnerClickListener(GroupMemberGridAdapter2 inOwner)
	{
		owner = inOwner;
	}
}
