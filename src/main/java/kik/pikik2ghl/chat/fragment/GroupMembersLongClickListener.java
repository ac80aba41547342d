/*
 * Long-click listener for the group members list that consumes every long click without doing
 * anything with it.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

final class GroupMembersLongClickListener implements AdapterView.OnItemLongClickListener {

	final KikGroupMembersListFragment groupMembersFragment;

	GroupMembersLongClickListener(KikGroupMembersListFragment fragment) {
		this.groupMembersFragment = fragment;
	}

	@Override
	public final boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
		// Returning true tells the AdapterView the long click is consumed, so no context menu or
		// other long-click handling runs for any position.
		return true;
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
