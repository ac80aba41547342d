/*
 * Closes the dialog it is attached to when a button is pressed, taking no other action. The owning
 * listener is kept so the dialog can be tied to it, but no code in this class reads it.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class DismissDialogListener4 implements DialogInterface.OnClickListener {
    final DeleteContentClickListener dialogOwner;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    DismissDialogListener4(DeleteContentClickListener listener) {
        super();
        dialogOwner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // The button index is ignored, so every button that uses this listener just dismisses the
        // dialog.
        dialog.dismiss();
    }
}
