/*
 * Saves image bytes for KikPreferenceLaunchpad off the main thread. doInBackground hands the bytes
 * and the launchpad's Activity to ProfilePhotoFiles.saveBytesAndCrop. onPostExecute then closes
 * and clears the launchpad's progress dialog.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.CompatAsyncTask;
import kik.pikik2ghl.util.ProfilePhotoFiles;

final class LaunchpadSaveTask extends CompatAsyncTask
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";
		/**
		 * The bytes are held by reference from construction until the background step runs.
		 */
		final byte[] fileBytes;
		final KikPreferenceLaunchpad launchpad;

    LaunchpadSaveTask(KikPreferenceLaunchpad launchpad, byte[] bs)
    {
        super();
        this.launchpad = launchpad;
        fileBytes = bs;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // getActivity is read on the background thread, when the task runs, not when the task was
        // created.
        ProfilePhotoFiles.saveBytesAndCrop(launchpad.getActivity(), fileBytes);
        // The result is always null, and onPostExecute does not use it.
        return null;
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        // progressDialog must still be set here, because this line calls dismiss on it directly.
        launchpad.progressDialog.dismiss();
        // The field is cleared after dismiss, so the launchpad no longer holds a closed dialog.
        launchpad.progressDialog = null;
    }
}
