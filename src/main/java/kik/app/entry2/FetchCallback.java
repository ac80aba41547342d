package kik.app.entry2;

import com.fenterex.async.AbstractCallback;

import app.model.Contact;
import kik.app.config.xml2.ItemQuery;
import kik.app.crypto.KeyEncoder;

/**
 * A single lookup's reply (fetchItem): the user found is merged into its record, keeping the
 * record's roster and block state.
 */
final class FetchCallback extends AbstractCallback implements KeyEncoder.EventListener {
    final Logger2 owner;
    private Contact found;

    FetchCallback(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        this.found = ((ItemQuery) value).getContact();
        if (this.found != null) {
            owner.lookupContact(this.found.getJidString(), false, this);
        }
    }

    @Override
    public final void onCredit(Contact record) {
        this.found.copyStateFrom(record);
        record.updateFrom(this.found);
    }
}
