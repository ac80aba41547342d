/*
 * On confirmation, shows the progress dialog on the chat info fragment and calls createDirectory
 * with the fragment's contact and target contact JIDs, true and the stored flag, attaching a
 * BanErrorHandler built around this listener.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ChatInfoConfirmListener
	implements android.content.DialogInterface.OnClickListener
{
	ChatInfoConfirmListener(KikChatInfoFragment kikchatinfofragment, ProgressDialogFragment progressdialogfragment, boolean flag)
	{
		chatInfoFragment = kikchatinfofragment;
		progressDialog = progressdialogfragment;
		forceReload = flag;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i)
	{
		// Both ways of cancelling are turned off before the dialog is shown, so it cannot be
		// dismissed while the request runs.
		progressDialog.setCancelable(false);
		progressDialog.disableCancelOnTouchOutside();
		chatInfoFragment.showDialog(progressDialog);
		chatInfoFragment.chatInfoService.createDirectory(chatInfoFragment.contact.getJidString(), chatInfoFragment.targetContact.getJidString(), true, forceReload).addListener(new BanErrorHandler(this));
	}

	final KikChatInfoFragment chatInfoFragment;
	final boolean forceReload;
	final ProgressDialogFragment progressDialog;
}
