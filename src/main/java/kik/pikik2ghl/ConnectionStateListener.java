package kik.pikik2ghl;

import com.fenterex.async.AbstractCallback;

final class ConnectionStateListener extends AbstractCallback {
    final IntegrityChecker connectionManager;

    ConnectionStateListener(IntegrityChecker integrityChecker) {
        this.connectionManager = integrityChecker;
    }

    @Override // com.fenterex.async.AbstractCallback
    public final void onResult(Object result) {
        // A null or false result skips the posted check, but onStart is called either way.
        if (((Boolean) result) != null && ((Boolean) result).booleanValue()) {
            this.connectionManager.handler.post(new StateCheckTask(this));
        }
        super.onStart();
    }
}
