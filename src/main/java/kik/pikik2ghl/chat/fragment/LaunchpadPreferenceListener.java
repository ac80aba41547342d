/*
 * Listener given to a KikProfilePicPreference that forwards each picture change to the
 * KikPreferenceLaunchpad it was built with, through a static accessor on that class. It holds no
 * state beyond that reference, so one instance can serve any number of changes.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.widget.preferences.KikProfilePicPreference;

final class LaunchpadPreferenceListener extends KikProfilePicPreference.PicUpdateListener
{
    final KikPreferenceLaunchpad launchpad;

    LaunchpadPreferenceListener(final KikPreferenceLaunchpad launchpad) {
        super();
        this.launchpad = launchpad;
    }

    @Override
    public final void onPicChanged() {
        // Runs on every change callback; nothing is filtered or batched here.
        KikPreferenceLaunchpad.access$1600(this.launchpad);
    }

	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
