/*
 * Runs when a dialog is cancelled, for example by the back key or a touch outside, rather than
 * when it is dismissed through a button. It ignores the dialog argument and passes the owning
 * KikConversationsFragment to KikConversationsFragment.access$1700.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ConversationsCancelListener implements DialogInterface.OnCancelListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    final KikConversationsFragment conversationsFragment;

    ConversationsCancelListener(KikConversationsFragment fragment) {
        this.conversationsFragment = fragment;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        KikConversationsFragment.access$1700(this.conversationsFragment);
    }
}
