/*
 * Click listener that ignores which view was clicked and forwards every click to the onPlay
 * callback of the adapter it was built with.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ButtonClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";

    final GroupMemberGridAdapter2 host;

    ButtonClickListener(GroupMemberGridAdapter2 paramGroupMemberGridAdapter) {
        host = paramGroupMemberGridAdapter;
    }

    @Override
    public final void onClick(View paramView) {
        // The callbacks field is read on each click, not at construction, so whatever callbacks
        // object the adapter holds at click time is the one that gets onPlay.
        host.callbacks.onPlay();
    }
}
