package kik.pikik2ghl.widget;

import app.model.Coordinate;


import android.content.DialogInterface;

import kik.pikik2ghl.AppContext;

/**
 * Positive button of the cover's block dialog: sends the block request for the cover's contact,
 * as the block list's confirm button does.
 */
final class BlockConfirmListener implements DialogInterface.OnClickListener {
    final TalkToCoverView coverView;

    BlockConfirmListener(TalkToCoverView view) {
        this.coverView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppContext.getApp().getUserManager().getUser(Coordinate.parse(this.coverView.contact.getJidString()));
    }
}
