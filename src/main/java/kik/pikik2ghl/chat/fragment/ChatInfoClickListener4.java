/*
 * View click listener that passes the click to KikChatInfoFragment's static
 * showDeleteConfirmation, handing it the fragment given at construction; the clicked view is not
 * used.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatInfoClickListener4 implements View.OnClickListener { 
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowick";    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowick";
    final KikChatInfoFragment chatInfoFragment;

    @Override
    public final void onClick(View view) {
        // The static method takes the fragment as its argument, so this listener keeps the
        // fragment reachable for as long as the view holds the listener.
        KikChatInfoFragment.showDeleteConfirmation(chatInfoFragment);
    }

    ChatInfoClickListener4(KikChatInfoFragment kikchatinfofragment) {
        chatInfoFragment = kikchatinfofragment;
    }
}
