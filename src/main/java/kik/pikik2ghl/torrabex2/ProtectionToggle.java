package kik.pikik2ghl.torrabex2;

import android.content.SharedPreferences;

import com.fenterex.crashreport.BatchSender;
import com.fenterex.crashreport.EventBatcher;
import com.fenterex.pruner.notice.CreditSource;

/** The tracking's event batcher, with the user's on/off switch kept in its preferences. */
final class ProtectionToggle extends EventBatcher {
    private static final String KEY_ENABLED = "enabled";
    private final SharedPreferences preferences;

    ProtectionToggle(BatchSender sender, CreditSource creditSource, SharedPreferences preferences) {
        super(sender, creditSource);
        this.preferences = preferences;
    }

    final void enable() {
        this.preferences.edit().putBoolean(KEY_ENABLED, true).commit();
    }

    final void disable() {
        this.preferences.edit().putBoolean(KEY_ENABLED, false).commit();
    }

    final boolean isEnabled() {
        return this.preferences.getBoolean(KEY_ENABLED, true);
    }
}
