/*
 * Reports the result of the password update task held in owner. Cancel re-enables the owner's
 * preference. Failure and success each show a short toast whose text comes from the password
 * preference's dialog fragment.
 */
package kik.pikik2ghl.widget.preferences;

import android.widget.Toast;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;

final class PasswordChangeCallback extends AbstractCallback
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final PasswordUpdateTask owner;

    PasswordChangeCallback(PasswordUpdateTask passwordupdatetask)
    {
        super();
        owner = passwordupdatetask;
    }

    @Override
    public final void onCancel()
    {
        // Only the cancel path re-enables the preference here; failure and success leave its
        // enabled state as it is.
        owner.preference.setEnabled(true);
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // Failure shows a fixed message. Unlike the email callback, the Throwable's details never
        // reach the user.
        Toast.makeText(owner.passwordPreference.getContext(), owner.passwordPreference.getDialogFragment().getString(R.string.password_could_not_be_changed), 0).show();
    }

    @Override
    public final void onValue(Object obj)
    {
        // The returned value is ignored; success is signalled by the call alone.
        Toast.makeText(owner.passwordPreference.getContext(), owner.passwordPreference.getDialogFragment().getString(R.string.password_change_successful), 0).show();
    }
}
