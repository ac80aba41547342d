/*
 * Runnable that consumes one entry of BrowserPlugin's pendingTimers map. It removes the future
 * stored under its key while holding that map's lock. It closes the host page only if an entry was
 * still there, so a run for a key that is already gone does nothing.
 */
package com.fenterex.cards.web.browser;

import java.util.concurrent.ScheduledFuture;

final class PendingFutureCanceller
    implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
    final BrowserPlugin plugin;
    final String futureKey;

    public final void run()
    {
        ScheduledFuture scheduledfuture;
        // Locks the map object itself, so the lookup and the removal are one step with respect to
        // other code that holds the same lock.
        synchronized (plugin.pendingTimers)
        {
            scheduledfuture = (ScheduledFuture)plugin.pendingTimers.remove(futureKey);
        }
        if (scheduledfuture != null)
        {
            // Runs outside the lock. The removed future is not cancelled or inspected, and only
            // its presence decides whether the page closes.
            plugin.host.closePage();
        }
    }

    PendingFutureCanceller(BrowserPlugin browserplugin, String s)
    {
        super();
        plugin = browserplugin;
        futureKey = s;
    }
}
