package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

/**
 * Positive button of the delete confirmation: deletes this conversation.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener
{
    final KikChatInfoFragment fragment;

    DeleteConfirmListener(KikChatInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.conversationManager.deleteConversation(fragment.contact.getJidString());
        fragment.refreshView();
    }
}
