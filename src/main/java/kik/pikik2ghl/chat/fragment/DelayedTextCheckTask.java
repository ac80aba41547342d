/*
 * A TimerTask that checks a username when it runs. It passes the current text of an Editable to
 * KikRegistrationFragment.access$2000, using the registration fragment held by the
 * UsernameTextWatcher.
 */
package kik.pikik2ghl.chat.fragment;

import android.text.Editable;

import java.util.TimerTask;

final class DelayedTextCheckTask extends TimerTask
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";

	/**
	 * This gives the task its fragment, through watcher.registrationFragment.
	 */
	final UsernameTextWatcher watcher;
	/**
	 * The Editable object itself is kept, not a String copy of its text.
	 */
	final Editable text;

    DelayedTextCheckTask(UsernameTextWatcher watcher, Editable editable)
    {
        super();
        this.watcher = watcher;
        text = editable;
    }

    @Override
    public final void run()
    {
        // toString is called only when the task runs, so edits made after the task was created and
        // before it runs are included in the checked text.
        KikRegistrationFragment.access$2000(watcher.registrationFragment, text.toString());
    }
}
