/*
 * Links a request callback to a Deferred. A delivered Switch settles the Deferred by its enabled
 * flag. A failure first resets the shared SettingsStore state to a disabled Switch, then fails the
 * Deferred and passes the error to the base handler.
 */
package kik.pikik2ghl.database;

import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

import app.model.Switch;

final class ErrorReporter extends RequestCallback
{

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenby";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quenby";

    ErrorReporter(SettingsStore state, Deferred reporter)
    {
        super();
        this.state = state;
        this.reporter = reporter;
    }

    @Override
    public final void onValue(Object value)
    {
        // Any value that is not a Switch throws ClassCastException here, and null throws at
        // isEnabled().
        Switch switchA = (Switch)value;
        // Only an enabled switch counts as success, so the value passed is always true. A disabled
        // switch fails the Deferred with a bare Throwable that carries no message.
        if (switchA.isEnabled())
            this.reporter.setSuccess(switchA.isEnabled());
        else
            this.reporter.setFailure(new Throwable());
    }

    @Override
    public final void onFailure(Throwable throwable)
    {
        // The store is set to a disabled switch before the Deferred fails and before the inherited
        // handler runs.
        this.state.state = new Switch(false);
        this.reporter.setFailure(throwable);
        super.onFailure(throwable);
    }

    final SettingsStore state;
    final Deferred reporter;

}
