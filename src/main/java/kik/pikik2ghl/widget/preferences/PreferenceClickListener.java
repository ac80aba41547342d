/*
 * Wraps a click on a KikPreference so that the preference's own click handler runs first and a
 * second listener runs after it, then reports whether either one handled the click. When the
 * preference has an owner, it also logs a PREFERENCE_CLICKED event. That event's one extra field
 * holds the owner's value as a long and is stamped with ClockSync's server time. The field name is
 * entry 1 of the string table, which the static block rewrites at class load.
 */
package kik.pikik2ghl.widget.preferences;

import android.preference.Preference;

import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.HashMap;
import java.util.Map;

import app.crypto2.ClockSync;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener {

	private static final String TorraBex_Credits = "TorraBex courtesy of Tessary";
	private static final String Dont_Skid_Now_Go_Learn_Something = 
"Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Tessary";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise={
			"Only skids can't get plaintext. Credits to Tessary.",
			"00066",
	};

	static {
		// decode every entry after the marker at index 0, five digits per character
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// The single five-digit entry gives one pass of this loop, at pos 0, so the key is the
			// default 49.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 176;
					break;
				case 2:
					key = 116;
					break;
				case 3:
					key = 132;
					break;
				case 4:
					key = 19;
					break;
				case 5:
					key = 230;
					break;
				default:
					key = 49;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}
    
final KikPreference preference;
    
final Preference.OnPreferenceClickListener listener;
    
    PreferenceClickListener(KikPreference preference, Preference.OnPreferenceClickListener listener) {
        this.preference = preference;
        this.listener = listener;
    }
    
    @Override
    public final boolean onPreferenceClick(Preference pref) {
        final boolean prefSuper = preference.onPreferenceClick(pref);
        // The second listener is called without a null check, so it must be set. It runs even when
        // the first call already returned true.
        final boolean listSuper = listener.onPreferenceClick(pref);
        
        if(preference.owner != null) {
            final Map<String, Object> prefExtras = new HashMap<String, Object>();
            
            prefExtras.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], (long)preference.owner.getValue());
            
            preference
                .tracker
                .getEventLogger()
                .trackEventWithMaps(PreferenceKeys.DialogKeys.PREFERENCE_CLICKED, null, null, (Map) prefExtras, ClockSync.getServerTime());
        }
        
        // The non-short-circuit OR combines results that were already computed, so the click
        // counts as handled if either call returned true.
        return prefSuper | listSuper;
    }
    
}
