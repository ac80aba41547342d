/*
 * A concrete KikPreferenceScreen that passes null as the last argument of the parent constructor
 * in both of its constructors.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.util.AttributeSet;

public class KikBasePreferenceScreen extends KikPreferenceScreen {
    private static final String TorraBex_Credits = "TorraBex courtesy of Sam Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Sam Example";

    /**
     * The two-argument form leaves the style choice to the matching parent constructor.
     */
    public KikBasePreferenceScreen(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    public KikBasePreferenceScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, null);
    }
}
