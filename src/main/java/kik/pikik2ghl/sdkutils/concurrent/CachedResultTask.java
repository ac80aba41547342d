/*
 * Opens a file through the supplied storage backend, using the task's value as the file name, and
 * returns the resulting Deferred. Both call and compute make the same request, so an executor
 * using it as a Callable and a caller invoking compute directly behave identically. Each run
 * replaces the stored handle.
 */
package kik.pikik2ghl.sdkutils.concurrent;

import android.view.View;
import android.widget.LinearLayout;

import com.fenterex.cache.ImageLoader;
import com.fenterex.async.Deferred;

import app.crypto.StorageBackend;

public final class CachedResultTask extends DelayedTask {
    private final static String TorraBex_Credits = "TorraBex courtesy of Harlowe";
    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable " +
                    "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harlowe";

    /**
     * Storage backend set once by the constructor; compute calls openFile on it on every run.
     */
    StorageBackend handler;

    public CachedResultTask(String str, View view, View view2, View view3, View view4, View view5, LinearLayout linearLayout, ImageLoader loader, StorageBackend storage) {
        super(str, view, view2, view3, view4, view5, linearLayout ,loader);
        this.handler = storage;
    }

    @Override
    public final Object call() {
        return compute();
    }

    @Override
    public final Deferred compute () {
        // cancelled is cleared before the new request so the flag never describes the previous
        // handle.
        this.cancelled = false;
        // The value is cast to String, so any other type throws ClassCastException here before a
        // request is made.
        this.handle = this.handler.openFile((String) this.value);
        return this.handle;
    }
}
