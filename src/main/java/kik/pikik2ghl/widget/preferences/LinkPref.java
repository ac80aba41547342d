/*
 * A checkbox preference whose toggles are passed to a SettingsStore supplied through LinkTarget.
 * The key comes from Linkifier, and values are stored in a DefaultPreferenceStore.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.fenterex.crashreport.form.PreferenceKeys;

import kik.pikik2ghl.chat.events.SettingsStore;

public class LinkPref extends KikCheckBoxPreference
{
    private SettingsStore linkTarget;
    
    @Override
    public boolean onPreferenceChange( Preference pref, Object obj )
    {
        // Non-Boolean values, or any change made before LinkTarget is called, do not reach the
        // target. Returning true still accepts and stores the change.
        if ( ( obj instanceof Boolean ) && ( linkTarget != null ) )
            linkTarget.setEnabled( ( Boolean )obj );
        return true;
    }
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Morrow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Morrow";

    public LinkPref( Context paramContext, AttributeSet paramAttributeSet )
    {
        this( paramContext, paramAttributeSet, android.R.attr.checkBoxPreferenceStyle );
    }

    public LinkPref( Context paramContext, AttributeSet paramAttributeSet, int paramInt )
    {
        super( paramContext, paramAttributeSet, paramInt, PreferenceKeys.Callback.LINK_KEY );
        // Setting the key after the superclass call replaces any key from the XML attributes.
        setKey( kik.pikik2ghl.util.Linkifier.linkPrefKey() );
        setPreferenceDataStore( new DefaultPreferenceStore() );
    }

    public final void LinkTarget( SettingsStore paramSettingsStore )
    {
        // Until this runs, toggling only updates the stored value.
        this.linkTarget = paramSettingsStore;
    }
}
