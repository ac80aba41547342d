/*
 * Forwards clicks on the add control of a group member list to the owning
 * KikGroupMembersListFragment, which decides what adding means.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class GroupMembersAddListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final KikGroupMembersListFragment groupMembersFragment;

    GroupMembersAddListener(KikGroupMembersListFragment kikGroupMembersListFragment) {
        this.groupMembersFragment = kikGroupMembersListFragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored, so any view this listener is attached to triggers the same
        // fragment call.
        this.groupMembersFragment.onAddButtonPressed();
    }
}
