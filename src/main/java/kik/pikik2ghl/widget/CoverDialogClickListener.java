/*
 * Routes a dialog item selection to one of three static actions on the TalkToCoverView stored at
 * construction, and keeps no other state.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

/**
 * Maps dialog choices by index onto the TalkToCoverView: 0 deletes, 1 blocks and 2 reports.
 */
final class CoverDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    public final void onClick(DialogInterface dialoginterface, int i)
    {
        switch(i)
        {
        // Any index outside 0 to 2 does nothing, including the negative button codes
        // DialogInterface uses for buttons.
        default:
            return;

        case 0: // '\0'
            TalkToCoverView.deleteChat(coverView);
            return;

        case 1: // '\001'
            TalkToCoverView.showBlockDialog(coverView);
            return;

        case 2: // '\002'
            TalkToCoverView.showReportDialog(coverView);
            break;
        }
    }

    /**
     * Set once in the constructor and passed to each static action, so one listener instance
     * serves a single cover view.
     */
    final TalkToCoverView coverView;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    CoverDialogClickListener(TalkToCoverView talktocoverview)
    {
        coverView = talktocoverview;
    }
}
