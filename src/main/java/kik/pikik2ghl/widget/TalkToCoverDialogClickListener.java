/*
 * Dialog click handler for a TalkToCoverView that opens the leave-group dialog when the first item
 * is chosen and ignores every other choice.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

final class TalkToCoverDialogClickListener implements DialogInterface.OnClickListener {
    final TalkToCoverView coverView;

    TalkToCoverDialogClickListener(TalkToCoverView view) {
        this.coverView = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Index 0 is the only handled choice. It runs on into an empty default, so nothing
                // else happens, and any other which value, including negative button constants,
                // does nothing.
                TalkToCoverView.showLeaveGroupDialog(this.coverView);
            default:
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
