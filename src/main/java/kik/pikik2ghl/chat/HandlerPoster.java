/*
 * Turns an asynchronous start notification into work on the application's main handler. When
 * onStart fires, it queues a TimedEventsTask that holds this poster, and that task reaches the
 * application's analytics through the application field stored here.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.AbstractCallback;

final class HandlerPoster extends AbstractCallback {
    private static final String CREDITS = "TorraBex courtesy of Wrenfold";
    private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
    final KikApplication application;

    HandlerPoster(KikApplication application) {
        this.application = application;
    }

    @Override
    public final void onStart() {
        // Posting moves the timing work off the callback's thread and onto the thread that runs
        // the handler's queue.
        this.application.mainHandler.post(new TimedEventsTask(this));
    }
}
