package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

/**
 * Result of promoting a member to admin. Failures post a NetworkUnavailableRunnable.
 */
final class PromoteResultListener extends RequestCallback
{
    final KikChatInfoFragment infoFragment;
    final ProgressDialogFragment progressDialog;

    PromoteResultListener(KikChatInfoFragment fragment, ProgressDialogFragment progressDialog)
    {
        this.infoFragment = fragment;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onValue(Object value)
    {
        progressDialog.dismissAllowingStateLoss();
        infoFragment.refreshView();
    }

    @Override
    public final void onFailure(Throwable error)
    {
        infoFragment.contentView.post(new NetworkUnavailableRunnable(this));
    }
}
