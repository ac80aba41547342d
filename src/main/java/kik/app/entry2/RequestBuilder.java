package kik.app.entry2;

import app.config.xml2.StringDecoder;
import kik.app.crypto.KeyEncoder;
import app.model.Contact;

/**
 * Rebuilds a credited contact through a fresh source object and writes the result back.
 */
final class RequestBuilder implements KeyEncoder.EventListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    final StringDecoder factory;
    final RequestHandler owner;

    RequestBuilder(RequestHandler requestHandler, StringDecoder builderFactory) {
        this.owner = requestHandler;
        this.factory = builderFactory;
    }

    @Override
    public final void onCredit(Contact contact) {
        Contact wrapper = this.factory.getSource();
        wrapper.copyStateFrom(contact);
        // Muting is forced regardless of the copied state.
        wrapper.setMuted(true);
        // Set after copying, so the original contact's invited flag is the one kept.
        wrapper.setInvited(contact.isInvited());
        // The original contact receives the merged state.
        contact.updateFrom(wrapper);
    }
}
