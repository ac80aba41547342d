package com.common.logging;

import android.util.Log;

/**
 * The app's error log: throwables and messages go to the platform log.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void logError(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logMessage(String message) {
        Log.w(TAG, message);
    }
}
