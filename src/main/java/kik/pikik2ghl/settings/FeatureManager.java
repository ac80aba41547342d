package kik.pikik2ghl.settings;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Hashtable;

/**
 * The app's feature settings, one per key. A key nobody registered gets a stored Boolean setting
 * whose value is null until it is set.
 */
public final class FeatureManager implements SettingsProvider {
    private static final String PREFS = "features";
    private static FeatureManager instance;

    final Context context;
    private final Hashtable settings = new Hashtable();

    private FeatureManager(Context context) {
        this.context = context;
    }

    public static synchronized FeatureManager getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureManager(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public boolean hasSetting(String key) {
        return settings.containsKey(key);
    }

    @Override
    public synchronized BaseSetting findSetting(String key) {
        BaseSetting setting = (BaseSetting) settings.get(key);
        if (setting == null) {
            setting = new StoredSetting(context, key);
            settings.put(key, setting);
        }
        return setting;
    }

    @Override
    public Collection getAllSettings() {
        return settings.values();
    }

    /** Registers the setting; false when one with its key is already there. */
    @Override
    public synchronized boolean matches(BaseSetting setting) {
        if (settings.containsKey(setting.getKey())) {
            return false;
        }
        settings.put(setting.getKey(), setting);
        return true;
    }

    @Override
    public Hashtable getSettingsTable() {
        return settings;
    }

    @Override
    public String getName() {
        return PREFS;
    }

    /** A Boolean kept in the features preferences; null while unset. */
    static final class StoredSetting extends BaseSetting {
        StoredSetting(Context context, String key) {
            super(context, key, Boolean.TRUE, null, null);
        }

        private SharedPreferences prefs() {
            return getContext().getSharedPreferences(PREFS, 0);
        }

        @Override
        protected Object loadValue() {
            return prefs().contains(getKey()) ? Boolean.valueOf(prefs().getBoolean(getKey(), true)) : null;
        }

        @Override
        protected void apply() {
            Object value = getValue();
            if (value == null) {
                prefs().edit().remove(getKey()).apply();
            } else {
                prefs().edit().putBoolean(getKey(), ((Boolean) value).booleanValue()).apply();
            }
        }

        @Override
        public int getType() {
            return PreferenceValueType.BOOLEAN;
        }
    }
}
