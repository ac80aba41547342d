package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.util.CompatAsyncTask;

final class TaskCancelListener2 implements DialogInterface.OnCancelListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinkerjay";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerjay";
    final KikPreferenceLaunchpad launchpad;
    final CompatAsyncTask task;

    @Override
    public final void onCancel(DialogInterface dialoginterface)
    {
        // Passing true requests cancellation even while the task is running, as the same flag does
        // for AsyncTask.
        task.cancel(true);
    }

    TaskCancelListener2(KikPreferenceLaunchpad kikpreferencelaunchpad, CompatAsyncTask compatasynctask)
    {
        launchpad = kikpreferencelaunchpad;
        task = compatasynctask;
    }
}
