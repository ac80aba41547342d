/*
 * Opens a nested settings screen when a screen-type preference is clicked. It builds arguments
 * from resource ids stored on the clicked screen and starts a new activity through
 * ChatActivityHelper, hosted by the fragment's activity.
 */
package kik.pikik2ghl.chat.fragment.settings;

import android.preference.Preference;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.widget.preferences.KikPreferenceScreen;

final class ScreenClickListener implements Preference.OnPreferenceClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Orlwen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orlwen";
    /**
     * Supplies the Activity that launches the new screen.
     */
    final PreferenceFragment fragment;
    final KikPreferenceScreen screen;

    ScreenClickListener(PreferenceFragment fragment, KikPreferenceScreen screen) {
        this.fragment = fragment;
        this.screen = screen;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        KikPreferenceFragment.CreditsHolder builder = new KikPreferenceFragment.CreditsHolder();
        // The screen's first resource id becomes the layout and its third becomes the top bar; the
        // secondary flag is written as 0 between the two.
        builder.setLayoutRes(this.screen.getFirstResId()).clearSecondaryFlag().setTopBarLayout(this.screen.getThirdResId());
        ChatActivityHelper.createBuilder(builder, this.fragment.getActivity()).start();
        // Returning true tells Android the click was handled, so default preference click handling
        // does not also run.
        return true;
    }
}
