/*
 * Row handler that refreshes KikGroupMembersListFragment's member list only when the reported
 * identifier matches the group the fragment is showing.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class GroupMembersChangeListener extends ConversationsBaseRowHandler
{

    GroupMembersChangeListener(KikGroupMembersListFragment membersList)
    {
        this.membersList = membersList;
    }

    @Override
    public final void accept(Object obj, Object obj1)
    {
        String s = (String)obj1;
        // A null obj1 skips the comparison entirely. The match uses exact, case-sensitive equals,
        // so an update for any other group leaves the list untouched.
        if(s != null && membersList.groupData.getJidString().equals(s))
            membersList.refreshMembers();
    }

    final KikGroupMembersListFragment membersList;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
