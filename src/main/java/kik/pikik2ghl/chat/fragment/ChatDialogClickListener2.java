/*
 * Click handler for a chat fragment's dialog: it re-enables the fragment's send button, calls
 * ChatDialogs.show with null, false and null, and then dismisses the dialog that was clicked.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.view.dialog.ChatDialogs;

final class ChatDialogClickListener2 implements DialogInterface.OnClickListener {
    final KikChatFragment chatFragment;

    ChatDialogClickListener2(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.chatFragment.sendButton.setEnabled(true);
        ChatDialogs.show(null, false, null);
        // Dismissal comes last, so the dialog closes only after both calls have run.
        dialog.dismiss();
    }
}
