/*
 * Connects an unblock action on the chat info screen to a view click by keeping the fragment given
 * at construction.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

/**
 * Click handler that hands the click straight to KikChatInfoFragment.performUnblock. The clicked view
 * is not used.
 */
final class ChatInfoClickListener2 implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";

    final KikChatInfoFragment chatInfoFragment;

    ChatInfoClickListener2(KikChatInfoFragment fragment)
    {
        this.chatInfoFragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        // performUnblock is static and takes the fragment as its argument, so each click acts on
        // the fragment passed to the constructor and not on anything tied to the view.
        KikChatInfoFragment.performUnblock(this.chatInfoFragment);
    }
}
