package kik.app.entry2;

import com.fenterex.async.AbstractCallback;

import app.config.xml2.XmlSettings;

/**
 * The roster fetch's reply (persistState's XmlSettings): its changed and removed contacts and
 * groups, time and more-flag go to applyUpdates.
 */
final class ErrorHandler extends AbstractCallback {
    final Logger2 owner;

    ErrorHandler(Logger2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        XmlSettings fetch = (XmlSettings) value;
        owner.applyUpdates(fetch.getChanged(), fetch.getChangedGroups(), fetch.getRemoved(), fetch.getRemovedGroups(),
                fetch.getTimestamp(), fetch.isMore());
    }
}
