/*
 * Reports the outcome of a user-picker request back to the picker fragment. A cancel ends the
 * picker with null result data, and a failure shows a network-unavailable dialog whose text is
 * built from the error.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ErrorMessages;

final class PickUsersErrorCallback extends RequestCallback
{

    PickUsersErrorCallback(KikPickUsersFragment kikpickusersfragment)
    {
        super();
        pickUsersFragment = kikpickusersfragment;
    }

    @Override
    public final void onCancel()
    {
        // The result is cleared before finishing so that the caller receives no selection.
        pickUsersFragment.setResultData(null);
        pickUsersFragment.finishWithResult();
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // The picker is not finished here, so the user stays on it after the dialog closes.
        // ErrorMessages turns the throwable into the dialog's message.
        pickUsersFragment.showMessageDialog(pickUsersFragment.getString(R.string.title_network_unavailable), ErrorMessages.getErrorMessage(throwable));
    }

    final KikPickUsersFragment pickUsersFragment;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
}
