/*
 * Runnable that dismisses the DownloadCallback's progress dialog if one exists, then shows a
 * cancelable dialog with the request's title and message and one positive button labelled with
 * host.message.
 */
package com.fenterex.cards;

import kik.pikik2ghl.chat.fragment.KikDialogFragment;

final class ShowDialogTask implements Runnable {
	final DownloadCallback host;

	ShowDialogTask(DownloadCallback host) {
		this.host = host;
	}

	@Override
	public void run() {
		if(host.progressDialog != null) {
			host.progressDialog.dismissAllowingStateLoss();
		}
		KikDialogFragment dialog = new KikDialogFragment();
		dialog.setTitle(host.request.getTitle());
		dialog.setMessage(host.request.getMessage());
		dialog.setCancelable(true); 
		dialog.setPositiveButton(host.message, null);
		host.fragment.showDialog(dialog);
	}


}
