/*
 * Hooks a dialog button to KikChatInfoFragment.saveGroupSettings. A click on the dialog saves the
 * fragment's group settings.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ChatInfoDialogClickListener2
    implements android.content.DialogInterface.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";
		/**
		 * The fragment that owns the settings. It is stored at construction and is the only state
		 * this listener keeps.
		 */
		final KikChatInfoFragment chatInfoFragment;

    ChatInfoDialogClickListener2(KikChatInfoFragment fragment)
    {
        chatInfoFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The dialog and the button index are both ignored. If this listener is attached to more
        // than one button, each of those buttons saves.
        chatInfoFragment.saveGroupSettings();
    }
}
