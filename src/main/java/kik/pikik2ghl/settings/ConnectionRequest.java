package kik.pikik2ghl.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** A Boolean setting with a default, kept in the feature settings' preferences under its key. */
public final class ConnectionRequest extends BaseSetting {
    public ConnectionRequest(Context context, String key, boolean defaultValue, Runnable onChange) {
        super(context, key, Boolean.valueOf(defaultValue), null, onChange);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(FeatureManager.getInstance(getContext()).getName(), 0);
    }

    @Override
    protected Object loadValue() {
        return Boolean.valueOf(prefs().getBoolean(getKey(), ((Boolean) getDefaultValue()).booleanValue()));
    }

    @Override
    protected void apply() {
        prefs().edit().putBoolean(getKey(), ((Boolean) getValue()).booleanValue()).apply();
    }

    @Override
    public int getType() {
        return PreferenceValueType.BOOLEAN;
    }
}
