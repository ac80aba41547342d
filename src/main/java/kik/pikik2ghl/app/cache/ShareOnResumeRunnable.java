/*
 * Runnable queued by ShareFragmentCallback while its activity is paused. When it runs on resume,
 * it opens the chat for the saved string.
 */
package kik.pikik2ghl.app.cache;

import android.app.Activity;

final class ShareOnResumeRunnable implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final ShareFragmentCallback callback;
    final String text;
    final Activity activity;

    ShareOnResumeRunnable(ShareFragmentCallback callback, String text, Activity activity)
    {
        this.callback = callback;
        this.text = text;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        // Mode and cache flag are read from the callback's error fragment at run time, not copied
        // when the runnable is queued.
        ShareHelper.openChat(text, activity, callback.errorFragment.mode, callback.errorFragment.cacheEnabled);
    }
}
