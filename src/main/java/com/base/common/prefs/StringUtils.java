package com.base.common.prefs;

import android.app.ActivityThread;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, for code that has no Context at hand.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(ActivityThread.currentApplication());
    }
}
