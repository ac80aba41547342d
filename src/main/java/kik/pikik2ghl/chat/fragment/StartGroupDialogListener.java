/*
 * Applies the privacy choice picked in the start-group dialog: item 0 calls applyPrivacy(true) and
 * item 1 calls applyPrivacy(false).
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class StartGroupDialogListener implements DialogInterface.OnClickListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    final KikStartGroupFragment startGroupFragment;

    StartGroupDialogListener(KikStartGroupFragment ksgf) {
        startGroupFragment = ksgf;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // i is the chosen item index. Any other value, such as a negative button constant, reaches
        // default and changes nothing.
        switch (i) {
            case 0:
                startGroupFragment.applyPrivacy(true);
                break;
            case 1:
                startGroupFragment.applyPrivacy(false);
                break;
            default:
                break;
        }
    }
}
