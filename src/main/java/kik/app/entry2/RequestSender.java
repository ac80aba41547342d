package kik.app.entry2;

import com.fenterex.async.AbstractCallback;

import app.config.xml2.PayloadElement;

/** After the server took an unblock (PayloadElement): the record is no longer blocked. */
final class RequestSender extends AbstractCallback {
    final Logger2 owner;

    RequestSender(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        owner.lookupContact(((PayloadElement) value).getTarget().getKey(), false, new DisableAction(this));
    }
}
