/*
 * Confirms the address book matching settings dialog. It applies the opt-out through the
 * preference's protocol handler, closes the dialog, and shows a short confirmation toast.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.DialogInterface;
import android.widget.Toast;

import kik.pikik2ghl.R;

final class MatchingSettingsClickListener
    implements android.content.DialogInterface.OnClickListener
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final MatchingPreference preference;

    MatchingSettingsClickListener(MatchingPreference matchingpreference)
    {
        super();
        preference = matchingpreference;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The button index i is not checked, so any button wired to this listener applies the
        // opt-out before the dialog closes.
        preference.protocolHandler.applyOptOut();
        dialoginterface.dismiss();
        Toast.makeText(preference.getContext(), R.string.address_book_matching_settings_were_updated, 0).show();
    }
}
