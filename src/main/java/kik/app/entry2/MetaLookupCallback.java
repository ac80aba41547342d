package kik.app.entry2;

import com.fenterex.async.AbstractCallback;

import java.util.List;

import app.config.xml2.XmlListCodec;
import app.model.Contact;
import kik.app.crypto.KeyEncoder;

/** After the server took a roster removal (XmlListCodec): each record is out of the roster. */
final class MetaLookupCallback extends AbstractCallback implements KeyEncoder.EventListener {
    final Logger2 owner;

    MetaLookupCallback(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        for (Contact contact : (List<Contact>) ((XmlListCodec) value).getItems()) {
            owner.lookupContact(contact.getJidString(), false, this);
        }
    }

    @Override
    public final void onCredit(Contact contact) {
        contact.setMuted(false);
    }
}
