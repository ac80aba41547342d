/*
 * Sends a click on a chat item to the fragment, along with the Candidate stored as the clicked
 * view's tag.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import android.view.View;

final class ChatItemClickListener implements View.OnClickListener
{

    @Override
    public final void onClick(View view)
    {
        // The view's tag must be a Candidate or null; any other tag type throws a
        // ClassCastException here.
        Candidate candidate = (Candidate)view.getTag();
        KikChatFragment.access$10400(fragment, candidate);
    }

    ChatItemClickListener(KikChatFragment kikchatfragment)
    {
        fragment = kikchatfragment;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrelwing";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelwing";
    final KikChatFragment fragment;
}
