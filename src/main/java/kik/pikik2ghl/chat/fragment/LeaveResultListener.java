package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;

/**
 * Result of leaving a group: closes the progress dialog and redraws the screen, or tells that the
 * network is unavailable.
 */
final class LeaveResultListener extends RequestCallback
{
    final KikChatInfoFragment fragment;
    final ProgressDialogFragment progressDialog;

    LeaveResultListener(KikChatInfoFragment fragment, ProgressDialogFragment progressDialog)
    {
        this.fragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onValue(Object value)
    {
        progressDialog.dismissAllowingStateLoss();
        fragment.refreshView();
    }

    @Override
    public final void onFailure(Throwable error)
    {
        progressDialog.dismissAllowingStateLoss();
        fragment.showMessageDialog(KikApplication.getStringRes(R.string.title_network_unavailable),
                KikApplication.getStringRes(R.string.no_network_alert));
    }
}
