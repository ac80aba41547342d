package com.fenterex.async;

/**
 * Holds a subscriber and payload so the dispatch can run later, on whatever executor receives this
 * runnable.
 */
final class DispatchRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Cobaltquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobaltquill";

    DispatchRunnable(AsyncSubscriber subscriber, Object payload) {
        this.host = subscriber;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The payload is fixed at construction; running this twice dispatches the same object
        // twice. It goes to the handlers directly: the subscriber's own dispatch would queue it again.
        AsyncSubscriber.dispatchDirect(this.host, this.payload);
    }

    final AsyncSubscriber host;
    final Object payload;
}
