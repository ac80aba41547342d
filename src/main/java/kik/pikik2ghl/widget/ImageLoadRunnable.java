/*
 * Deferred task that delivers one ImageLoader result to the KikNetworkedImageView held by a
 * LoadListener. The result is captured at construction so the task can be posted and run later.
 */
package kik.pikik2ghl.widget;

import com.fenterex.cache.ImageLoader;

final class ImageLoadRunnable implements Runnable {
    final LoadListener callback;
    final ImageLoader.Result result;

    ImageLoadRunnable(LoadListener callback, ImageLoader.Result result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        // The image view is read from the listener when the task runs, not when it is built. A
        // fixed false is always passed as the third argument.
        KikNetworkedImageView.handleResponse(this.callback.imageView, this.result, false);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
