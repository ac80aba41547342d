/*
 * Opens a conversation when a row of the missed conversations list is tapped. The listener looks
 * up the row's item through the fragment's own list adapter and hands it to showConversation on
 * the same fragment.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.model.EntryCache;

final class MissedConversationItemClickListener
		implements AdapterView.OnItemClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	final MissedConversationsFragment missedConversationsFragment;

	@Override
	public final void onItemClick(AdapterView<?> inParent, View inView, int inPosition, long inId)
	{
		// The item is read from the fragment's conversationList adapter at the clicked position,
		// not from inParent. The cast to EntryCache throws ClassCastException if that position
		// holds any other type.
		EntryCache clickedItem = (EntryCache) missedConversationsFragment.conversationList.getAdapter().getItem(inPosition);
		missedConversationsFragment.showConversation(clickedItem);
	}

	MissedConversationItemClickListener(MissedConversationsFragment inFragment)
	{
		missedConversationsFragment = inFragment;
	}
}
