/*
 * Reacts to a new choice in the video prefetch list. It finds the chosen entry's index, and when
 * that index fits MetricsStore.KEYS it sends an event through the preference's contactCache
 * carrying the matching key. The change is accepted whatever happens. The event name and field key
 * come from the string table, which the static block rewrites once at class load.
 */
package kik.pikik2ghl.widget.preferences;

import android.preference.ListPreference;
import android.preference.Preference;

import com.fenterex.android.MetricsStore;

final class ListPreferenceChangeListener implements Preference.OnPreferenceChangeListener {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tessary";
    private static final String Dont_Skid_Now_Go_Learn_Something = 
"Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. "
			+ "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? "
			+ "TorraBex written by Tessary";
	/**
	 * Entry 2 begins with all of entry 1's digit groups. Since each key depends only on position,
	 * entry 2's rewritten text begins with entry 1's text and adds four more characters.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise={
			"Only skids can't get plaintext. Credits to Tessary.",
			"001020009800047002340009500099001200004400235000190007200118000630016500041000780011500062002340001200007000680006200241",
			"00102000980004700234000950009900120000440023500019000720011800063001650004100078001150006200234000120000700068000620024100011000780012100060",
	};

	static {
		// decode every entry after the marker at index 0, five digits per character
		for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
			String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
			String decoded = "";
			// This uses the same five-digit grouping, with keys 39, 23, 91, 133 and 127 chosen by
			// position mod 5. For pos 20, 20 / 5 % 5 = 4 gives key 127.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 23;
					break;
				case 2:
					key = 91;
					break;
				case 3:
					key = 133;
					break;
				case 4:
					key = 127;
					break;
				case 5:
					key = 214;
					break;
				default:
					key = 39;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
		}
	}
    
final KikVideoPrefetchPreference preference;
    
    ListPreferenceChangeListener(KikVideoPrefetchPreference preference) {
        this.preference = preference;
    }
    
    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // A null value skips the event, but the change is still accepted.
        if(newValue != null) {
            // findIndexOfValue returns -1 for a value that is not one of the entry values. The
            // range check also covers a list with more entries than MetricsStore.KEYS.
            final int index = ((ListPreference)preference).findIndexOfValue(newValue.toString());
            
            if(index >= 0 && index < MetricsStore.KEYS.length) {
                // Entry 1 names the event and entry 2 the key. The third list entry, for example,
                // stores KEYS[2].
                this
                    .preference
                    .contactCache
                        .event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])
                    .put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], MetricsStore.KEYS[index])
                    .send();
            }
        }
        
        // Returning true lets the preference store the new value even when no event was sent.
        return true;
    }

}
