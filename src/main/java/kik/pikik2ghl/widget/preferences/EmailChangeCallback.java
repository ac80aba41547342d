/*
 * Reports the outcome of an asynchronous email change to the user with short toasts and keeps the
 * settings screen in step with it. The callback holds two preference references and the email that
 * was submitted. The first supplies the context and dialog strings. The second is re-enabled on
 * cancel and gets the new text on success. On failure, the error code picks one of two messages.
 */
package kik.pikik2ghl.widget.preferences;

import kik.app.model.TaskInfo;

import android.widget.Toast;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ErrorMessages;
import app.error.PayloadException;

final class EmailChangeCallback extends AbstractCallback
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    /**
     * Supplies the context and dialog fragment for every toast string, and is asked to refresh its
     * view on cancel.
     */
    final KikEmailPreference preference;
    final KikEmailPreference emailPreference;
    final String email;

    EmailChangeCallback(KikEmailPreference kikemailpreference, KikEmailPreference kikemailpreference1, String s)
    {
        super();
        preference = kikemailpreference;
        emailPreference = kikemailpreference1;
        email = s;
    }

    @Override
    public final void onCancel()
    {
        // Re-enables the email preference so the user can try again, then asks the other
        // preference to redraw.
        emailPreference.setEnabled(true);
        preference.notifyChanged();
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        PayloadException payloadexception = null;
        if(throwable instanceof PayloadException)
            payloadexception = (PayloadException)throwable;
        String s;
        // Only a PayloadException with code 201 gets the already-registered message, with the
        // submitted email filled in. Any other throwable, including a PayloadException with
        // another code, gets the generic message built by ErrorMessages.
        if(payloadexception != null && payloadexception.getCode() == 201)
            s = preference.getDialogFragment().getString(R.string.email_already_registered, new Object[] {
                email
            });
        else
            s = preference.getDialogFragment().getString(R.string.error_could_not_change_email_x, new Object[] {
                ErrorMessages.getErrorMessage(throwable)
            });
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(preference.getContext(), s, 0).show();
    }

    @Override
    public final void onValue(Object obj)
    {
        // The result must be a TaskInfo, or the cast throws. Its prefix becomes the displayed
        // email.
        TaskInfo stringbundle = (TaskInfo)obj;
        emailPreference.setText(stringbundle.prefix);
        Toast.makeText(preference.getContext(), preference.getDialogFragment().getString(R.string.email_change_successful), 0).show();
    }
}
