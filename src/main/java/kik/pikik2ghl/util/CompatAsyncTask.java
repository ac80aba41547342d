/*
 * Starts an AsyncTask on the shared thread pool where the platform allows it.
 */
package kik.pikik2ghl.util;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

public abstract class CompatAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    @SuppressLint("NewApi")
    public final AsyncTask executeCompat(final Params... params) {
        // Below API 11 executeOnExecutor does not exist, so plain execute is used there.
        if (Build.VERSION.SDK_INT < 11) {
            return super.execute(params);
        } else {
            return super.executeOnExecutor(THREAD_POOL_EXECUTOR, params);
        }
    }
}
