/*
 * A Runnable that, when run, tells the preference launchpad it was built with that its extra
 * preferences have loaded, so that call can be handed to any code that accepts a Runnable.
 */
package kik.pikik2ghl.chat.fragment;

final class PreferenceLaunchRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
    final KikPreferenceLaunchpad launchpad;

    PreferenceLaunchRunnable(KikPreferenceLaunchpad kikpreferencelaunchpad) {
        launchpad = kikpreferencelaunchpad;
    }

    @Override
    public final void run() {
        // run does nothing else, so each call repeats the notification.
        launchpad.onExtraPreferencesLoaded();
    }
}
