package kik.pikik2ghl.widget.preferences;

import android.preference.PreferenceDataStore;

import com.base.common.prefs.StringUtils;

/**
 * Keeps a switch or a list's pick in the app's default preferences, where the code that acts on it reads it (the
 * settings screens otherwise keep their rows in a file of their own).
 */
final class DefaultPreferenceStore implements PreferenceDataStore {
    @Override
    public void putBoolean(String key, boolean value) {
        StringUtils.getPrefs().edit().putBoolean(key, value).apply();
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return StringUtils.getPrefs().getBoolean(key, defValue);
    }

    @Override
    public void putString(String key, String value) {
        StringUtils.getPrefs().edit().putString(key, value).apply();
    }

    @Override
    public String getString(String key, String defValue) {
        return StringUtils.getPrefs().getString(key, defValue);
    }
}
