/*
 * Async callback that receives a Bundle of picked group members and hands it to a static helper on
 * KikGroupMembersListFragment, together with the fragment given at construction. Only the value
 * path is overridden, so an error takes whatever handling AbstractCallback provides.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

final class GroupMembersResultHandler extends AbstractCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    @Override
    public final void onValue(Object obj)
    {
        // The cast fails with a ClassCastException if the delivered value is not a Bundle, before
        // any member is added.
        obj = (Bundle)obj;
        // The static helper receives the fragment explicitly because this callback holds the only
        // reference to it.
        KikGroupMembersListFragment.addPickedMembers(fragment, ((Bundle) (obj)));
    }

    GroupMembersResultHandler(KikGroupMembersListFragment kikgroupmemberslistfragment)
    {
        fragment = kikgroupmemberslistfragment;
    }

    final KikGroupMembersListFragment fragment;
}
