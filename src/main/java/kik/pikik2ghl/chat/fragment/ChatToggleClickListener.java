/*
 * Acts on a click only while the fragment's toggleButton is not selected: it first calls
 * KikChatFragment.access$14800 on the fragment and then updateToggleState, so a click on an
 * already selected toggle does nothing.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatToggleClickListener implements View.OnClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    final KikChatFragment chatFragment;

    ChatToggleClickListener(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (!this.chatFragment.toggleButton.isSelected()) {
            // Both calls run only on the unselected path and in this order, with access$14800
            // first and updateToggleState second.
            KikChatFragment.access$14800(this.chatFragment);
            this.chatFragment.updateToggleState();
        }
    }
}
