/*
 * Handles a click on a dialog button by deleting the temporary profile photo files through
 * ProfilePhotoFiles. The BugmeBarClickListener2 it is built with is stored in a field.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

import kik.pikik2ghl.util.ProfilePhotoFiles;

final class DialogActionClickListener implements DialogInterface.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    
    final BugmeBarClickListener2 target;
    
    DialogActionClickListener(final BugmeBarClickListener2 target) {
        this.target = target;
    }
    
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // The dialog and button index are not checked, so this deletion runs for every button the
        // listener is attached to.
        ProfilePhotoFiles.deleteTempFiles();
    }
}
