package kik.pikik2ghl.chat.fragment;

import android.view.View;

/**
 * Sends every click to the fragment's action-button handler.
 */
final class ChatFragmentClickListener3 implements View.OnClickListener {
    final KikChatFragment chatFragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    ChatFragmentClickListener3(KikChatFragment kikChatFragment) {
        this.chatFragment = kikChatFragment;
    }

    /**
     * Which view was clicked is ignored, so this listener should only be attached where that
     * action applies.
     */
    @Override
    public final void onClick(View view) {
        this.chatFragment.onActionButtonClicked();
    }
}
