/*
 * An AsyncTask that keeps a KikApplication reference but does no background work and yields null
 * as its result.
 */
package kik.pikik2ghl.chat;

import android.os.AsyncTask;

final class BackgroundTask extends AsyncTask {
    final KikApplication application;
    BackgroundTask(KikApplication app){
        application = app;
    }
    /**
     * doInBackground ignores its arguments and returns null at once, so running this task does no
     * work off the main thread and its result is null.
     */
    @Override
    protected final Object doInBackground(final Object[] arr ) {
        return null;
    }
    private static final String TorraBex_Credits = "TorraBex courtesy of Rennick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rennick";
}
