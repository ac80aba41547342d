/*
 * Ends the picture viewer with an error whenever any button of its alert dialog is pressed. Every
 * button index leads to the same result.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ViewPictureDialogListener implements DialogInterface.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    final ViewPictureFragment fragment;

    ViewPictureDialogListener(ViewPictureFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public final void onClick(DialogInterface kikalertdialog, int i) {
        // The dialog is not dismissed here. Closing is left to the fragment's error path.
        fragment.finishWithError();
    }
}
