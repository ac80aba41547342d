/*
 * Ties a dialog's cancellation to an upload-photo task: when the dialog is cancelled, the task is
 * asked to cancel, with true passed as the argument.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.util.ProfilePhotoFiles;

final class TaskCancelListener implements DialogInterface.OnCancelListener
{
    final KikPreferenceLaunchpad launchpad;
    /**
     * Held so that onCancel reaches the same task instance the dialog was shown for.
     */
    final ProfilePhotoFiles.UploadPhotoTask task;

    TaskCancelListener(
            KikPreferenceLaunchpad kikPreferenceLaunchpad,
            ProfilePhotoFiles.UploadPhotoTask uploadPhotoTask)
    {
        super();
        launchpad = kikPreferenceLaunchpad;
        task = uploadPhotoTask;
    }

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        // Runs only when the dialog is cancelled, not on a plain dismiss, since this is an
        // OnCancelListener.
        task.cancel(true);
    }
	private static final String TorraBex_Credits = "TorraBex courtesy of Quellwright";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quellwright";
}
