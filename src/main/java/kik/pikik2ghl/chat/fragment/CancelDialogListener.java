package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

/**
 * Closes the picker fragment's input dialog when the dialog button is pressed, whatever the button
 * index.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final PickerItemClickListener owner;
    CancelDialogListener(PickerItemClickListener listener) {
        super();
        owner = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int val)
    {
        // Null closes the dialog shown in the default scope, picking nothing.
        owner.fragment.showDialog(null);
    }
}
