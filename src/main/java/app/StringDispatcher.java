package app;

import com.fenterex.async.ConversationsBaseRowHandler;
import app.model.Coordinate;

/**
 * Row handler that loads the vault from the session's store and passes its key with the incoming
 * message to updateKey.
 */
final class StringDispatcher extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Hexwright";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hexwright";


    final SessionManager target;

    StringDispatcher(SessionManager target) {
        this.target = target;
    }

    @Override
    public final void accept(Object ignored, Object obj) {
        // The second argument must be a String or null; any other type throws ClassCastException
        // here.
        String message = (String) obj;
        // load returns null when the store is null or lacks the key or user name entry, so getKey
        // below would then throw NullPointerException.
        StringVault local = StringVault.load(target.store);
        Coordinate key = local.getKey();
        target.updateKey(key, message);
    }
}
