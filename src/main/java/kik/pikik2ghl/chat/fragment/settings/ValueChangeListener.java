/*
 * Turns a two-argument callback into a settings refresh: each accept call posts a new
 * SettingsRefreshTask, wrapping this listener, to the fragment, whatever values it receives.
 */
package kik.pikik2ghl.chat.fragment.settings;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ValueChangeListener extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Orlwen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orlwen";
    final KikPreferenceFragment fragment;

    ValueChangeListener(KikPreferenceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object t, Object u) {
        // Both arguments are ignored, so every notification causes a refresh, including repeated
        // ones with the same values.
        this.fragment.postRefresh(new SettingsRefreshTask(this));
    }
}
