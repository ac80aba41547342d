/*
 * Passes each value to the base request callback and then tells the shared SettingsStore to
 * restore itself. Failures use the inherited handling unchanged.
 */
package kik.pikik2ghl.database;

import com.fenterex.async.RequestCallback;

final class ForwardingCallback extends RequestCallback
{

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quenby";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quenby";

    ForwardingCallback(SettingsStore state)
    {
        super();
        this.state = state;
    }

    @Override
    public final void onValue(Object value)
    {
        // The base handling runs first, so restore() is reached only if that call returns without
        // throwing.
        super.onValue(value);
        this.state.restore();
    }

    final SettingsStore state;

}
