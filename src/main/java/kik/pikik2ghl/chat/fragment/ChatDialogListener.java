/*
 * Dialog-attach callback for the chat screen: when a dialog is attached, it hands the work for
 * that dialog to the chat fragment's content view queue instead of doing it inside the callback.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.torrabex.DialogHandler;

final class ChatDialogListener extends DialogHandler
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";

    final KikChatFragment chatFragment;

    ChatDialogListener(KikChatFragment fragment)
    {
        super();
        this.chatFragment = fragment;
    }

    @Override
    public final void onDialogAttached(KikDialogFragment fragment)
    {
        // View.post queues the runnable on the UI thread, so it runs after this callback has
        // returned; the runnable gets both this listener and the attached dialog.
        this.chatFragment.contentView.post(new DialogDismissRunnable(this, fragment));
    }
}
