/*
 * Routes a view click to KikChatFragment.handleButtonClick whatever view was clicked, so one
 * instance can serve several views of the same fragment.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatFragmentClickListener2 implements View.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    final KikChatFragment chatFragment;

    ChatFragmentClickListener2(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The view argument is dropped, so handleButtonClick receives no information about which
        // view fired the click.
        this.chatFragment.handleButtonClick();
    }
}
