/*
 * Handles the outcome of an asynchronous request. On success it reads Contact items from an
 * XmlListCodec, collects each contact's JID string, starts a per-contact request through the
 * shared Logger2, and resolves the logger's jidListResult with the collected JIDs. On failure it
 * resolves the logger's fallbackResult with null instead.
 */
package app.cache.entry2;

import kik.app.entry2.Logger2;

import com.fenterex.async.AbstractCallback;

import java.util.ArrayList;
import java.util.List;

import app.model.Contact;
import app.config.xml2.XmlListCodec;

final class JidListCallback extends AbstractCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    
    final Logger2 logger;
    
    JidListCallback(final Logger2 logger) {
        super();
        this.logger = logger;
    }
    
    @Override
    public final void onValue(final Object o) {
        // The value must be an XmlListCodec whose items are Contact objects; any other type fails
        // with a ClassCastException.
        final List items = ((XmlListCodec)o).getItems();
        final ArrayList<String> list = new ArrayList<String>();
        for (final Contact contact : (List<Contact>) items) {
            final String jid = contact.getJidString();
            list.add(jid);
            this.logger.requestContact(jid, false, new ContactRequestCallback(this));
        }
        // This resolves only after every per-contact request has been started; an empty item list
        // resolves with an empty list.
        this.logger.jidListResult.resolve((List)list);
    }
    
    @Override
    public final void onError(final Throwable t) {
        this.logger.fallbackResult.resolve(null);
    }
}
