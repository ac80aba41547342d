package com.fenterex.platform;

import android.content.DialogInterface;

/**
 * Dismisses the dialog whichever button was pressed, because the index n is ignored. It behaves
 * the same as DismissDialogListener.
 */
final class DismissCancelListener implements DialogInterface.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferncastle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferncastle";
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
