/*
 * Handles the result of a request started from the chat info screen. On success or failure it
 * sends message 2 to the info fragment's handler, dismisses the progress dialog and refreshes the
 * view, and a failure also shows a network-unavailable dialog.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;

final class BlockResultListener extends RequestCallback
{
    @Override
    public final void onError(Throwable throwable)
    {
        infoFragment.handler.sendEmptyMessage(2);
        progressDialog.dismissAllowingStateLoss();
        // The dialog needs a host activity, so a detached fragment skips the alert while the
        // cleanup above and the refresh below still run.
        if(infoFragment.getActivity() != null)
            infoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_network_unavailable), KikApplication.getStringRes(R.string.no_network_alert));
        infoFragment.refreshView();
    }

    @Override
    public final void onValue(Object obj)
    {
        infoFragment.handler.sendEmptyMessage(2);
        progressDialog.dismissAllowingStateLoss();
        infoFragment.refreshView();
    }

    /**
     * Both references are only stored here; nothing happens until one of the callbacks fires.
     */
    BlockResultListener(KikChatInfoFragment kikchatinfofragment, ProgressDialogFragment progressdialogfragment)
    {
        super();
        infoFragment = kikchatinfofragment;
        progressDialog = progressdialogfragment;
    }

    final KikChatInfoFragment infoFragment;
    final ProgressDialogFragment progressDialog;

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowmere";
}
