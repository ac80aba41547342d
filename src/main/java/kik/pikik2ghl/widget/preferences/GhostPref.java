/*
 * A checkbox preference with no key or data store of its own, so it keeps whatever the XML
 * attributes give it. A static initializer rewrites a small string table once, when the class
 * loads. Every change first passes two of those rewritten entries to EventReporter.report, then
 * hands the new boolean to an optional SettingsStore callback set through setChangeCallback.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.chat.events.SettingsStore;
import kik.core.events.EventReporter;

public class GhostPref extends KikCheckBoxPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of Sam Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sam Example";
    /**
     * Entry 0 is kept as text; entries 1 and 2 are digit strings that the static block turns into
     * the two arguments of the report call in onPreferenceChange.
     */
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Sam Example.",
            "000220009700049002100009000025001080004900210000910003500108000390021900077",
            "00051000720000900242001240005000045000030022900103000580004500036002190009200018001270004300214000920001800126000170021400074000270010400126"};
    private SettingsStore changeCallback;

    // Decodes entries 1.. of the string table in place; entry 0 stays as is.
    static {
        for (int index = 1; index < TorraBex_Encrypted_Strings.length; index++) {
            String encoded = TorraBex_Encrypted_Strings[index];
            String decoded = "";
            // Each five-digit group becomes one character; the loop stops at length - 4, so a
            // trailing group shorter than five digits is skipped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key cycles with the group index: group 0 uses 119, then 13, 69, 183 and 40,
                // and group 5 starts again at 119; for example, pos 10 is group 2 and takes key
                // 69.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 13;
                        break;
                    case 2:
                        key = 69;
                        break;
                    case 3:
                        key = 183;
                        break;
                    case 4:
                        key = 40;
                        break;
                    case 5:
                        key = 195;
                        break;
                    default:
                        key = 119;
                        break;
                }
                // XOR with the group's key gives the character code, and the result string grows
                // by one character per group.
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings[index] = decoded;
        }
    }

    public GhostPref(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    public GhostPref(Context context, AttributeSet attrs, int defStyle) {
        // Unlike ForwardPref, no setKey or data store here, so the key comes from the XML
        // attributes.
        super(context, attrs, defStyle, PreferenceKeys.Callback.DEFAULT);
    }

    public final void setChangeCallback(SettingsStore changeCallback2) {
        this.changeCallback = changeCallback2;
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Runs before the type and null checks, so a report goes out on every change, even when
        // the value is not Boolean or no callback is set.
        EventReporter.report(TorraBex_Encrypted_Strings[1], TorraBex_Encrypted_Strings[2]);
        if (newValue instanceof Boolean && this.changeCallback != null) {
            this.changeCallback.setEnabled(((Boolean) newValue).booleanValue());
        }
        return true;
    }
}
