/*
 * Callback that, when accepted with any two arguments, stops the application's notification
 * handler through a static call.
 */
package kik.pikik2ghl;

import com.fenterex.async.PairConsumer;

import kik.pikik2ghl.chat.KikApplication;

final class AppStartListener extends PairConsumer
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " + 
        "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
        "DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " + 
        "material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
        "engineering? TorraBex written by Quorvex";
    /**
     * Controller given at construction and kept as a package-visible field; accept does not read
     * it.
     */
    final NotificationController listener;
    
    AppStartListener(final NotificationController listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public final void accept(final Object o, final Object o2) {
        // Both arguments are ignored, so every invocation has the same effect whatever the async
        // source delivers.
        KikApplication.stopNotificationHandler();
    }
}
