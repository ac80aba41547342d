package kik.app.entry2;

import com.fenterex.async.Transformer;

import app.model.Contact;
import kik.app.config.xml2.ItemQuery;

/** A single lookup's reply as the user's record; no user found fails the lookup. */
final class StatusAdapter implements Transformer {
    final Logger2 owner;

    StatusAdapter(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object transform(Object reply) {
        Contact found = ((ItemQuery) reply).getContact();
        if (found == null) {
            throw new IllegalStateException();
        }
        Contact record = owner.makeRecord(found.getJidString(), false);
        return record != null ? record : found;
    }
}
