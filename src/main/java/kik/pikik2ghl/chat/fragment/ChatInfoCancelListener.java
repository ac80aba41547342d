/*
 * Cancel listener that stops a profile photo upload task when its dialog is cancelled.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.util.ProfilePhotoFiles;

final class ChatInfoCancelListener implements DialogInterface.OnCancelListener {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    

    final KikChatInfoFragment chatInfoFragment;
    /**
     * Upload task to stop; it must be set before the dialog can be cancelled.
     */
    final ProfilePhotoFiles.UploadPhotoTask backgroundTask;


    ChatInfoCancelListener(KikChatInfoFragment chatInfoFragment, ProfilePhotoFiles.UploadPhotoTask backgroundTask)
    {
        this.chatInfoFragment=chatInfoFragment;
        this.backgroundTask=backgroundTask;

    }

    /**
     * Runs only when the dialog is cancelled, such as by the back button or a touch outside it,
     * and not on a plain dismiss, so a dialog closed through dismiss() leaves the task running.
     */
    @Override
    public final void onCancel(DialogInterface dialog)
    {
        backgroundTask.cancel(true);
    }
}
