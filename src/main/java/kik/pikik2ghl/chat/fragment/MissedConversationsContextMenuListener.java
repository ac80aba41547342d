/*
 * Hands context menu creation to the missed conversations fragment, passing the menu and its info
 * but not the view, so the fragment builds the menu without the clicked view.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.ContextMenu;
import android.view.View;

final class MissedConversationsContextMenuListener
	implements android.view.View.OnCreateContextMenuListener
{
	MissedConversationsContextMenuListener(MissedConversationsFragment missedconversationsfragment)
	{
		missedConversationsFragment = missedconversationsfragment;
	}

	@Override
	public final void onCreateContextMenu(ContextMenu contextmenu, View view, android.view.ContextMenu.ContextMenuInfo contextmenuinfo)
	{
		missedConversationsFragment.buildContextMenu(contextmenu, contextmenuinfo);
	}

	final MissedConversationsFragment missedConversationsFragment;
}
