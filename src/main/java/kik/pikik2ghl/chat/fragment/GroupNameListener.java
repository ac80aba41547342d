/*
 * Click listener that opens the group-name editor from the chat info fragment. On each click it
 * builds a GroupNameArgs and passes it to showFragment.
 */
package kik.pikik2ghl.chat.fragment;


import android.view.View;

final class GroupNameListener
        implements android.view.View.OnClickListener {
    final KikChatInfoFragment fragment;

    GroupNameListener(KikChatInfoFragment kikchatinfofragment) {
        fragment = kikchatinfofragment;
    }

    @Override
    public final void onClick(View view) {
        // The value given to withGroupName is the contact's JID string, not a display name; it is
        // read at click time, so it follows the fragment's current contact.
        fragment.showFragment(new KikChangeGroupNameFragment.GroupNameArgs().withGroupName(fragment.contact.getJidString()));
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tinmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinmoth";
}
