/*
 * Settings entry that shows the blocked-contacts list when tapped, registered with KikPreference
 * under the BLOCK_LIST callback key. Unlike the entries that start a new activity, it asks the
 * hosting dialog fragment to show the list, so it depends on that fragment being available at
 * click time.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.chat.fragment.KikBlockedContactsFragment;

public class BlockListPreference extends KikPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of " + "Tinkerbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = new StringBuilder("Don't be a script kiddy, go actually " + "learn something. Stealing")
            .append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " + "amazing tools for searching. Did you know both of those have tons of links to learning " + "material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ").append(TorraBex_Credits.replace("TorraBex courtesy of ", "")).toString();

    public BlockListPreference(Context context, AttributeSet attrs) {
        super(context, attrs, PreferenceKeys.Callback.BLOCK_LIST);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // If getDialogFragment() returns null this throws NullPointerException; a new
        // BlockedArgsBuilder is created on every tap.
        getDialogFragment().showFragment(new KikBlockedContactsFragment.BlockedArgsBuilder());
        return false;
    }
}
