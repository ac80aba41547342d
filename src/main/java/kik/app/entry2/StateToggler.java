package kik.app.entry2;

import app.model.Contact;
import kik.app.crypto.KeyEncoder;

/** After the server took a block (ListenerBridge): the record is blocked. */
final class StateToggler implements KeyEncoder.EventListener {
    final ListenerBridge bridge;

    StateToggler(ListenerBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final void onCredit(Contact contact) {
        contact.setInContacts(true);
    }
}
