/*
 * Receives Integer values and does not act on them on the calling thread. Instead it posts a
 * RemoteConfigTask, carrying this forwarder and the number, to the application's main handler.
 */
package kik.pikik2ghl.chat;

import com.fenterex.async.ConversationsBaseRowHandler;

final class IntegerEventForwarder extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";
    final KikApplication application;

    IntegerEventForwarder(KikApplication kikApplication) {
        application = kikApplication;
    }

    @Override
    public final void accept(Object key, Object value) {
        // The key is ignored. A value that is not an Integer throws ClassCastException before
        // anything is posted, and a null value is passed on unchanged.
        Integer number = (Integer) value;
        application.mainHandler.post(new RemoteConfigTask(this, number));
    }


}
