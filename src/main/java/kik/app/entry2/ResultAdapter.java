package kik.app.entry2;

import com.fenterex.async.Transformer;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.config.xml2.ManifestKeyFilter;
import app.model.Contact;

/**
 * A batch lookup's reply as the set of records it filled (ThrowableDispatcher settles each
 * waiting lookup with its record).
 */
final class ResultAdapter implements Transformer {
    final Logger2 owner;

    ResultAdapter(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final Object transform(Object reply) {
        Set records = new HashSet();
        for (Contact found : (List<Contact>) ((ManifestKeyFilter) reply).getContacts()) {
            Contact record = owner.makeRecord(found.getJidString(), false);
            records.add(record != null ? record : found);
        }
        return records;
    }
}
