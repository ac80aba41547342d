/*
 * When the dialog is cancelled, cancels the upload task with true as its argument and clears the
 * bar's uploading flag, so the bar no longer shows an upload running.
 */
package kik.pikik2ghl.widget;

import android.content.DialogInterface;

import kik.pikik2ghl.util.ProfilePhotoFiles;

final class BugmeCancelListener implements DialogInterface.OnCancelListener {
	final ProfilePhotoFiles.UploadPhotoTask loadTask;
	final BugmeBarView bugmeBar;
	
	BugmeCancelListener(BugmeBarView barView, ProfilePhotoFiles.UploadPhotoTask task){
		this.bugmeBar=barView;
		this.loadTask=task;
	}

	@Override
	public final void onCancel(DialogInterface dialog){
		
		this.loadTask.cancel(true);
		this.bugmeBar.uploading=false;
	}
}
