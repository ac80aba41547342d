package kik.pikik2ghl;

import app.StringVault;

final class StateCheckTask implements Runnable {
    final ConnectionStateListener listener;

    StateCheckTask(ConnectionStateListener connectionStateListener) {
        this.listener = connectionStateListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The check only runs if stored data loads. A first run or an expired trial restarts the
        // whole check. Otherwise, only an expired check is refreshed.
        if (StringVault.load(this.listener.connectionManager.storage) != null) {
            if (this.listener.connectionManager.isFirstRun() || this.listener.connectionManager.isTrialExpired()) {
                this.listener.connectionManager.restartCheck();
            } else if (this.listener.connectionManager.isCheckExpired()) {
                IntegrityChecker.access$3000(this.listener.connectionManager);
            }
        }
    }
}
