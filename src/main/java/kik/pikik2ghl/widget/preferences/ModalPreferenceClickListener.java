/*
 * Wraps a modal preference's click handling with a second listener and records a tracking event
 * when both accept the click. onPreferenceClick calls the modal preference first, then the
 * delegate, and only when both return true builds a one-entry map and sends it to the modal host's
 * tracker with the server time. The map key comes from ENCRYPTED_STRINGS, which the static
 * initializer rewrites when the class loads, before any click can reach it.
 */
package kik.pikik2ghl.widget.preferences;

import app.crypto2.ClockSync;

import android.preference.Preference;

import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.HashMap;
import java.util.Map;

import app.crypto2.ClockSync;
final class ModalPreferenceClickListener implements Preference.OnPreferenceClickListener {
    final KikModalPreference modalPreference;
    final Preference.OnPreferenceClickListener delegateListener;

    ModalPreferenceClickListener(final KikModalPreference modalPreference, final Preference.OnPreferenceClickListener onPreferenceClickListener) {
        this.modalPreference = modalPreference;
        this.delegateListener = onPreferenceClickListener;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        // If the modal preference declines, false is returned straight away, so the delegate is
        // never called and nothing is tracked.
        boolean result = this.modalPreference.onPreferenceClick(preference);
        if (result) {
            result = this.delegateListener.onPreferenceClick(preference);
            if (result) {
                final Map authTokenMap = new HashMap<>();
                authTokenMap.put(ENCRYPTED_STRINGS[1], (long)this.modalPreference.callbacks.getValue());
                this.modalPreference.injectedHost.getModalHost().trackEventWithMaps(PreferenceKeys.DialogKeys.MODAL_KEY, null, null, authTokenMap, ClockSync.getServerTime());
            }
        }
        return result;
    }

    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Corvin.", "00178"};

    // Decodes the obfuscated string table when the class is loaded.
    static
    {
        // Index 0 is left as is. Each later entry is read as five-digit decimal groups, and each
        // group is parsed to a char and XORed with a key picked by the group's position mod 5. A
        // ten-digit entry therefore becomes two chars, using the position-0 and position-1 keys.
        for (int TorraBex_i = 1; TorraBex_i < ENCRYPTED_STRINGS.length; TorraBex_i++)
        {
            String TorraBex_Encrypted_String = ENCRYPTED_STRINGS[TorraBex_i];
            String TorraBex_Decrypted_String = "";
            // Stopping at length - 4 drops any trailing group shorter than five digits.
            for (int TorraBex_j = 0; TorraBex_j < TorraBex_Encrypted_String.length() - 4; TorraBex_j += 5)
            {
                char TorraBex_c1 = (char) Integer.parseInt(TorraBex_Encrypted_String.substring(TorraBex_j, TorraBex_j + 5));
                int TorraBex_c2;
                switch ((TorraBex_j / 5) % 5)
                {
                    case 1:
                        TorraBex_c2 = 212;
                        break;
                    case 2:
                        TorraBex_c2 = 125;
                        break;
                    case 3:
                        TorraBex_c2 = 206;
                        break;
                    case 4:
                        TorraBex_c2 = 212;
                        break;
                    case 5:
                        TorraBex_c2 = 143;
                        break;
                    default:
                        TorraBex_c2 = 193;
                        break;
                }
                TorraBex_Decrypted_String += Character.toString((char)(TorraBex_c2 ^ TorraBex_c1));
            }
            ENCRYPTED_STRINGS[TorraBex_i] = TorraBex_Decrypted_String;
        }
    }
}
