/*
 * Closes the license dialog when any of its buttons is clicked.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;

final class LicenseDialogClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final LicensePreference preference;

    LicenseDialogClickListener(LicensePreference licensepreference)
    {
        super();
        preference = licensepreference;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index i is ignored, so every button just dismisses the dialog and leaves the
        // preference untouched.
        dialoginterface.dismiss();
    }
}
