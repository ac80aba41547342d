/*
 * Watches conversation-row events and reloads the group member list only when the event is for the
 * group that the members fragment is showing. It finds the group's identity by loading a
 * StringVault for that group and comparing its key with the event's string.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

import app.StringVault;

final class GroupMemberFilter extends ConversationsBaseRowHandler {
    final KikGroupMembersListFragment membersFragment;

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    GroupMemberFilter(KikGroupMembersListFragment fragment) { membersFragment = fragment; }
    @Override
    public final void accept(Object obj, Object obj1)
    {
        // The second argument is cast to String, so a non-string value makes this throw a
        // ClassCastException.
        String s = (String)obj1;
        StringVault stringvault = StringVault.load(membersFragment.group);
        // A null key is skipped before the equals call. Any event whose string does not equal the
        // group vault's key is ignored.
        if(s != null && s.equals(stringvault.getKey().getKey())) {
            membersFragment.refreshMembers();
        }
    }
}
