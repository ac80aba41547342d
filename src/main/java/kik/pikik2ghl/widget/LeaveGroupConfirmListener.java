package kik.pikik2ghl.widget;

import android.content.DialogInterface;

import kik.pikik2ghl.AppContext;

/**
 * Positive button of the cover's leave dialog: leaves the group conversation.
 */
final class LeaveGroupConfirmListener implements DialogInterface.OnClickListener {
    final TalkToCoverView coverView;

    LeaveGroupConfirmListener(TalkToCoverView view) {
        this.coverView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppContext.getApp().getConversationManager().leaveConversation(this.coverView.contact.getJidString());
    }
}
