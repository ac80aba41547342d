/*
 * Tapping this settings entry opens the chat bubble selection screen through ChatActivityHelper;
 * it works like ABTestsPreference but targets a different fragment. It stores no value, and both
 * constructors pass null as the last argument to KikPreference.
 */
package kik.pikik2ghl.widget.preferences;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.chat.fragment.ChatBubbleSelectionFragment;

public class ChatBubblesPreference extends KikPreference {
    private static final String TorraBex_Credits = "TorraBex courtesy of " + "Tinkerbyte";
    private static final String Dont_Skid_Now_Go_Learn_Something = new StringBuilder("Don't be a script kiddy, go actually " + "learn something. Stealing")
            .append(" credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " + "amazing tools for searching. Did you know both of those have tons of links to learning " + "material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by ").append(TorraBex_Credits.replace("TorraBex courtesy of ", "")).toString();

    public ChatBubblesPreference(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    public ChatBubblesPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, null);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // A fresh ChatBubbleSelectionFragment.FragmentArgs is made on each tap, and the launch
        // uses this preference's context. False is returned, as in the other entries here that
        // start an activity.
        ChatActivityHelper.createBuilder(new ChatBubbleSelectionFragment.FragmentArgs(), getContext()).start();
        return false;
    }
}
