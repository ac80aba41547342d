/*
 * A list preference whose changes are handled by a ListPreferenceChangeListener. Its constructor
 * has the shared injector from KikFragmentBase fill the @Inject field as soon as the superclass is
 * built, so the field is set before any bind.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;

import kik.pikik2ghl.chat.fragment.KikFragmentBase;

public class KikVideoPrefetchPreference extends KikListPreference
{
    @Inject
    MetricsStore contactCache;
    
    public KikVideoPrefetchPreference( Context paramContext, AttributeSet paramAttributeSet )
    {
        super( paramContext, paramAttributeSet );
        // The injector must already exist when this preference is inflated.
        KikFragmentBase.getInjector().injectMembers( this );
    }
    
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Morrow";
    private static final String TorraBex_Credits = "TorraBex courtesy of Morrow";

    @Override
    protected void onBindView( View paramView )
    {
        super.onBindView( paramView );
        // The listener is reinstalled on each bind and replaces the one set before.
        setOnPreferenceChangeListener( new ListPreferenceChangeListener( this ) );
    }
}
