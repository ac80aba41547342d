package kik.pikik2ghl.chat.fragment;

import com.fenterex.view.adapters.ContactListAdapter3;

/**
 * Rebuilds the admin, banned and member lists and pushes them into the sectioned adapter.
 */
final class MemberUpdater implements Runnable {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    MemberUpdater(KikGroupMembersListFragment app) {
        groupMembersFragment = app;
    }

    final KikGroupMembersListFragment groupMembersFragment;


    @Override
    public final void run() {
        // This runs first so the lists are current before any adapter is notified or built around
        // them.
        KikGroupMembersListFragment.rebuildMemberLists(groupMembersFragment);
        // Each list adapter is created once and afterwards only notified. memberCache wraps
        // admins, memberCandidates wraps banned, and memberLists wraps members.
        if (groupMembersFragment.memberCache != null) {
            groupMembersFragment.memberCache.notifyDataSetChanged();
        }
        else {
            // Built with the application context, so the adapter holds no reference to the
            // activity.
            groupMembersFragment.memberCache = new ContactListAdapter3(groupMembersFragment.getActivity()
                    .getApplicationContext(), groupMembersFragment.admins, groupMembersFragment.imageLoader);
        }
        if (groupMembersFragment.memberCandidates != null) {
            groupMembersFragment.memberCandidates.notifyDataSetChanged();
        }
        else {
            groupMembersFragment.memberCandidates = new ContactListAdapter3(groupMembersFragment.getActivity()
                    .getApplicationContext(), groupMembersFragment.banned,
                    groupMembersFragment.imageLoader);
        }
        if (groupMembersFragment.memberLists != null) {
            groupMembersFragment.memberLists.notifyDataSetChanged();
        }
        else {
            groupMembersFragment.memberLists = new ContactListAdapter3(groupMembersFragment.getActivity()
                    .getApplicationContext(), groupMembersFragment.members,
                    groupMembersFragment.imageLoader);
        }
        // Sections are added (on a refresh, replaced in place) in the order admins, banned,
        // members, and the outer adapter is notified only after all three are in place.
        groupMembersFragment.adapter.addOrReplaceSection(
                groupMembersFragment.adminsLabel, groupMembersFragment.memberCache);
        groupMembersFragment.adapter.addOrReplaceSection(
                groupMembersFragment.bannedLabel, groupMembersFragment.memberCandidates);
        groupMembersFragment.adapter.addOrReplaceSection(
                groupMembersFragment.membersLabel, groupMembersFragment.memberLists);
        groupMembersFragment.adapter.notifyDataSetChanged();
    }
}
