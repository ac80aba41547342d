/*
 * Pauses app-wide notifications as soon as the notify-new-people operation starts. Only onStart is
 * overridden, so value, failure and cancel fall back to AbstractCallback's behaviour.
 */
package kik.pikik2ghl.widget.preferences;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.chat.KikApplication;

final class NotifyNewPeopleCallback extends AbstractCallback
{

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final NotifyNewPeoplePreference preference;

    NotifyNewPeopleCallback(NotifyNewPeoplePreference notifynewpeoplepreference)
    {
        super();
        preference = notifynewpeoplepreference;
    }

    @Override
    public final void onStart()
    {
        // Runs at start rather than on completion, so notifications are paused even if the
        // operation later fails or is cancelled. Nothing in this class resumes them.
        KikApplication.pauseNotifications();
    }
}
