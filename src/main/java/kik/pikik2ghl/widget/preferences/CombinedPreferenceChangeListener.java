/*
 * Wraps two change listeners for one edit-text preference and reports a change as accepted if
 * either accepts it. On acceptance it reads the preference's current value through its callbacks
 * and puts it in a one-entry map keyed by decoded table entry 1. It then sends a setting-changed
 * event to the host's tracker.
 */
package kik.pikik2ghl.widget.preferences;

import android.preference.Preference;

import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.HashMap;

import app.crypto2.ClockSync;

final class CombinedPreferenceChangeListener
implements Preference.OnPreferenceChangeListener{

		@Override
		public final boolean onPreferenceChange(Preference preference,Object obj){
			boolean result=false;
			// The single | does not short-circuit, so both listeners always run even when the
			// first accepts, and left-to-right evaluation runs the preference's own handler first.
			// Because result starts false, the compound assignment just stores the combined
			// answer.
			result|=this.editTextPreference.onPreferenceChange(preference,obj) | this.listener.onPreferenceChange(preference,obj);
			if(result){
				HashMap<String,Long> attribs=new HashMap();
				// The value is cast to long and boxed so it fits the map's Long values.
				Long attribLong=(long)this.editTextPreference.callbacks.getValue();
				attribs.put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1],attribLong);
				// Timestamped with ClockSync.getServerTime(); a rejected change logs nothing.
				this.editTextPreference.injectedHost.getTracker().trackEventWithMaps(
						PreferenceKeys.DialogKeys.SETTING_CHANGED,null,
						null, attribs, ClockSync.getServerTime());
			}
			return result;
		}

	final KikEditTextPreference editTextPreference;
	final Preference.OnPreferenceChangeListener listener;

	CombinedPreferenceChangeListener(KikEditTextPreference preference,Preference.OnPreferenceChangeListener orig){
		this.editTextPreference=preference;
		this.listener=orig;
	}

	//region fields
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
			"Only skids can't get plaintext. Credits to Quenwick.",
			"00193"
	};
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenwick";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quenwick";
	//endregion

	// decodes the string table in place, five digits per character
	static
	{
		// Starting at index 1 leaves entry 0 as written. Static initialisation finishes before the
		// class is first used, so entry 1 is already decoded when onPreferenceChange reads it.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
		{
			String tmp = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = "";
			// The bound length - 4 admits only complete five-digit groups, so stray trailing
			// digits are dropped; a five-digit entry yields exactly one character.
			for (int j = 0; j < tmp.length() - 4; j += 5)
			{
				int val = Integer.parseInt(tmp.substring(j, j + 5));
				// The key depends on the group's position modulo five, so groups 0, 5 and 10 share
				// one key, groups 1, 6 and 11 the next, and so on.
				switch ((j/5)%5)
				{
					case 1:
						val ^= 35;
						break;
					case 2:
						val ^= 233;
						break;
					case 3:
						val ^= 231;
						break;
					case 4:
						val ^= 80;
						break;
					case 5:
						val ^= 121;
						break;
					default:
						val ^= 178;
				}
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] += Character.toString((char) val);
			}
		}
	}
}
