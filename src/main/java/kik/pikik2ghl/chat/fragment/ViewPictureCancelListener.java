/*
 * Cancel listener for the picture viewer's dialog. It closes the viewer's progress dialog if that
 * dialog is still added, then ends the viewer through finishWithError, so cancelling counts as a
 * failed view.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ViewPictureCancelListener implements DialogInterface.OnCancelListener {

    final ViewPictureFragment viewPictureFragment;

    public final void onCancel(DialogInterface dialoginterface) {
        // The isAdded check skips dismiss when the progress dialog fragment is not currently
        // added.
        if(viewPictureFragment.progressDialog.isAdded())
            viewPictureFragment.progressDialog.dismiss();
        // This call runs whether or not the progress dialog was showing, so every cancel ends the
        // viewer the same way.
        viewPictureFragment.finishWithError();
    }

    ViewPictureCancelListener(ViewPictureFragment viewpicturefragment) {
        viewPictureFragment = viewpicturefragment;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";}
