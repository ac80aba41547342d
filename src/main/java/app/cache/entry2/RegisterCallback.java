/*
 * Callback for an async lookup that builds a record from the delivered name through the manager's
 * key encoder. For Entry records it disables the record and registers it again, and failures are
 * only logged as warnings.
 */
package app.cache.entry2;


import app.model.Contact;
import com.fenterex.async.AbstractCallback;

import app.config.xml2.NameAdapter;
import kik.app.model.Entry;

final class RegisterCallback extends AbstractCallback {

    final PresenceSubscriptionManager manager;

    RegisterCallback(PresenceSubscriptionManager endpointDeviceManager) {
        this.manager = endpointDeviceManager;
    }

    @Override
    public final void onValue(Object obj) {
        NameAdapter endpointDevicePackage = (NameAdapter) obj;
        // The name comes from getName2 of the delivered adapter, and false is passed straight
        // through to makeRecord.
        Contact userRecordsTable = manager.keyEncoder.makeRecord(endpointDevicePackage.getName2(), false);
        // Only Entry records are disabled and registered again; other Contact kinds and null
        // results are ignored.
        if (userRecordsTable != null && (userRecordsTable instanceof Entry)) {
            Entry userRecordsRecord = (Entry) userRecordsTable;
            // The record is disabled before register is called, so it is registered in its
            // disabled state.
            userRecordsRecord.setEnabled(false);
            manager.keyEncoder.register(userRecordsRecord);
        }
    }

    @Override
    public final void onFailure(Throwable th) {
        // The message is empty, so only the throwable identifies the failure.
        PresenceSubscriptionManager.logger.warn("", th);
    }
}
