/*
 * Turns a completed Deferred into the XML element it produced. Transform ignores its own input and
 * reads the result held by the session Deferred captured at construction, then returns that
 * result's element. It can only yield a value once that Deferred holds an XmlElement2 result.
 */
package app.cache.entry2;

import app.config.xml2.XmlElement2;
import com.fenterex.async.Deferred;
import com.fenterex.async.Transformer;

final class ValueProvider
        implements Transformer {
    final PresenceSubscriptionManager host;
    final Deferred session;

    ValueProvider(PresenceSubscriptionManager host, Deferred session) {
        this.host = host;
        this.session = session;
    }

    /**
     * A null session result makes getElement throw NullPointerException, and any result that is
     * not an XmlElement2 makes the cast throw ClassCastException.
     */
    @Override
    public final Object transform(Object o) {
        return ((XmlElement2) session.getResult()).getElement();
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
}
