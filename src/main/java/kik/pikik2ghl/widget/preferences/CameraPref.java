/*
 * Checkbox setting for a camera option whose toggles are copied into a SettingsStore supplied from
 * outside. The caller is expected to call setSetting before changes arrive; until then toggles are
 * still accepted but reach no store.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.chat.events.SettingsStore;

public class CameraPref extends KikCheckBoxPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of " + "Tinkerbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = new StringBuilder("Don't be a script kiddy, go actually " + "learn something. Stealing")
            .append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " + "amazing tools for searching. Did you know both of those have tons of links to learning " + "material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ").append(TorraBex_Credits.replace("TorraBex courtesy of ", "")).toString();
    private SettingsStore setting;

    public CameraPref(Context context, AttributeSet attrs) {
        this(context, attrs, 16842895);
    }

    public CameraPref(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, PreferenceKeys.Callback.SETTING_TOGGLE);
        // Set after super, so this key overrides any XML key, and values are kept in
        // DefaultPreferenceStore.
        setKey(kik.pikik2ghl.app.cache.ShareHelper.cameraPrefKey());
        setPreferenceDataStore(new DefaultPreferenceStore());
    }

    public final void setSetting(SettingsStore newSetting) {
        this.setting = newSetting;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // A non-Boolean value or a missing store is ignored, yet true is still returned, so the
        // change is accepted and the checkbox updates, unlike in DeveloperModePreference.
        if ((newValue instanceof Boolean) && this.setting != null) {
            this.setting.setEnabled((Boolean) newValue);
        }
        return true;
    }
}
