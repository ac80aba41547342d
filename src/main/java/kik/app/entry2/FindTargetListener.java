package kik.app.entry2;

import app.model.Contact;
import kik.app.crypto.KeyEncoder;

/** findByTarget: the user is to be blocked (processPending sends the block). */
final class FindTargetListener implements KeyEncoder.EventListener {
    final Logger2 owner;

    FindTargetListener(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onCredit(Contact contact) {
        contact.setAnonymous(true);
        contact.setUnreadCount(0);
    }
}
