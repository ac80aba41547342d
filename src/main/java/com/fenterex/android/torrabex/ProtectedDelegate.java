package com.fenterex.android.torrabex;

import kik.app.crypto.StringStorage;

/** Holds the smiley store and the settings the catalogue's updates write to. */
final class ProtectedDelegate {
    final EnvelopeCallback delegate;
    final StringStorage settings;

    ProtectedDelegate(EnvelopeCallback delegate, StringStorage settings) {
        this.delegate = delegate;
        this.settings = settings;
    }

    /** Records the time of this update as the store's last sync. */
    final void createDialog() {
        delegate.flush();
    }
}
