/*
 * Subclass of KikPreferenceScreen that adds no behaviour beyond its two constructors, which
 * forward the context, attributes and optional style to the parent.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class DevelopersPreference extends KikPreferenceScreen {
    private static final String TorraBex_Credits = "TorraBex courtesy of " + "Tinkerbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = new StringBuilder("Don't be a script kiddy, go actually " + "learn something. Stealing")
            .append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " + "amazing tools for searching. Did you know both of those have tons of links to learning " + "material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ").append(TorraBex_Credits.replace("TorraBex courtesy of ", "")).toString();

    public DevelopersPreference(Context context, AttributeSet attrs) {
        // Both constructors pass null as the last argument, as ABTestsPreference and
        // ChatBubblesPreference do, whereas BlockListPreference passes a PreferenceKeys.Callback
        // value there.
        super(context, attrs, null);
    }

    public DevelopersPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, null);
    }
}
