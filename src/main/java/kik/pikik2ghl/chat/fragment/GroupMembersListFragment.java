/*
 * Handles a tap in the group members list. A tapped Slot is stored as the fragment's
 * selectedMember. When the group data does not have isShowAll set, the member's source is opened
 * in chat info; when it does, the list's context menu is shown. Taps on rows that are not Slot
 * items do nothing.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.model.Slot;

final class GroupMembersListFragment implements AdapterView.OnItemClickListener {
    final KikGroupMembersListFragment membersFragment;

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        final Object itemAtPosition = membersFragment._groupMembersList.getItemAtPosition(position);
        // The instanceof test also rejects null, so header rows or any non-Slot item leave
        // selectedMember unchanged.
        if (itemAtPosition != null && itemAtPosition instanceof Slot) {
            // Assigned before branching, so the selection is already in place when the context
            // menu opens.
            membersFragment.selectedMember = (Slot) itemAtPosition;
            if (membersFragment.selectedMember != null) {
                // Only when isShowAll is false does a tap go straight to chat info; otherwise the
                // choice is deferred to the context menu.
                if (!membersFragment.groupData.isShowAll()) {
                    membersFragment.showFragment(new KikChatInfoFragment.Builder().withConversation(membersFragment.selectedMember.getSource()));
                }
                else {
                    membersFragment._groupMembersList.showContextMenu();
                }
            }
        }
    }

    GroupMembersListFragment(final KikGroupMembersListFragment membersFragment) {
        this.membersFragment = membersFragment;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillsmith";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillsmith";
}
