/*
 * Passes each reported level to the progress dialog fragment, first storing it in the fragment's
 * progress field, then setting it on the dialog.
 */
package kik.pikik2ghl.chat.fragment;

import app.crypto.Checkpoint;

final class ProgressListener
	implements Checkpoint
{
	ProgressListener(ProgressDialogFragment progressdialogfragment)
	{
		progressDialogFragment = progressdialogfragment;
	}

	@Override
	public final void checkLevel(int i)
	{
		progressDialogFragment.progress = i;
		progressDialogFragment.progressDialog.setProgress(progressDialogFragment.progress);
	}

	final ProgressDialogFragment progressDialogFragment;
}
