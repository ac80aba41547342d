package kik.pikik2ghl.settings;

import android.content.Context;
import android.content.SharedPreferences;

/** A String setting with a default and its allowed values, kept in the feature settings' preferences under its key. */
public final class AdRequest extends BaseSetting {
    public AdRequest(Context context, String key, String defaultValue, String[] allowedValues, Runnable onChange) {
        super(context, key, defaultValue, allowedValues, onChange);
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences(FeatureManager.getInstance(getContext()).getName(), 0);
    }

    @Override
    protected Object loadValue() {
        return prefs().getString(getKey(), (String) getDefaultValue());
    }

    @Override
    protected void apply() {
        prefs().edit().putString(getKey(), (String) getValue()).apply();
    }

    @Override
    public int getType() {
        return PreferenceValueType.STRING;
    }
}
