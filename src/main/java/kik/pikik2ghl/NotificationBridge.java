/*
 * Adapter that lets a two-argument async callback trigger a refresh on the given notification
 * handler.
 */
package kik.pikik2ghl;

import com.fenterex.async.PairConsumer;

/**
 * Callback that ignores its arguments and refreshes the notifications at once.
 */
final class NotificationBridge extends PairConsumer
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " + 
        "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
        "DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " + 
        "material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
        "engineering? TorraBex written by Quorvex";
    
    /**
     * Handler to refresh; if it is null, accept throws NullPointerException.
     */
    final KikNotificationHandler handler;
    
    NotificationBridge(final KikNotificationHandler handler) {
        super();
        this.handler = handler;
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        // The flag is always true, so callers cannot choose another refresh mode through this
        // bridge.
        this.handler.refresh(true);
    }
}
