/*
 * When a dialog button is clicked, shows a progress dialog that cannot be cancelled. It then asks
 * the member updater to act on the chosen contact within this group, passing both flags, and
 * registers the fragment's presenter as a listener on the returned result.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.content.DialogInterface;

final class MemberActionClickListener implements DialogInterface.OnClickListener {
    final boolean dismissOnDone;
    final KikGroupMembersListFragment groupMembersFragment;
    final ProgressDialogFragment progressDialog;
    final Contact request;
    final boolean retryEnabled;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Both cancel paths are turned off before the dialog is shown, so the user cannot dismiss
        // it while the request runs.
        this.progressDialog.setCancelable(false);
        this.progressDialog.disableCancelOnTouchOutside();
        this.groupMembersFragment.showDialog(this.progressDialog);
        this.groupMembersFragment.memberUpdater.createDirectory(this.request.getJidString(), this.groupMembersFragment.groupData.getJidString(), this.retryEnabled, this.dismissOnDone).addListener(this.groupMembersFragment.presenter);
    }

    /**
     * The two boolean arguments come in the order retry then dismiss.
     */
    MemberActionClickListener(KikGroupMembersListFragment fragment, ProgressDialogFragment dialogFragment, Contact key, boolean retry, boolean dismiss) {
        super();
        this.groupMembersFragment = fragment;
        this.progressDialog = dialogFragment;
        this.request = key;
        this.retryEnabled = retry;
        this.dismissOnDone = dismiss;
    }
}
