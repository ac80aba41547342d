package kik.app.entry2;

import com.fenterex.async.AbstractCallback;

import java.util.List;

import app.config.xml2.ManifestKeyFilter;
import app.model.Contact;

/**
 * A batch lookup's reply (loadEntries): each user found is merged into its record, keeping the
 * record's roster and block state.
 */
final class EntryDispatcher extends AbstractCallback {
    final Logger2 owner;

    EntryDispatcher(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        for (Contact found : (List<Contact>) ((ManifestKeyFilter) value).getContacts()) {
            owner.lookupContact(found.getJidString(), false, new ActionRunner(this, found));
        }
    }
}
