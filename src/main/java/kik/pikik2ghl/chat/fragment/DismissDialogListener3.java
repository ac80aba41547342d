/*
 * Dialog button listener that closes the dialog it is attached to and does nothing else.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class DismissDialogListener3 implements DialogInterface.OnClickListener {

    final KikChatFragment chatFragment;

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The which argument is ignored, so positive, negative and neutral buttons all just
        // dismiss the dialog. The chat fragment held by this listener is left untouched on every
        // press.
        dialog.dismiss();
    }

    DismissDialogListener3(KikChatFragment chatFragment) {
        this.chatFragment = chatFragment;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
