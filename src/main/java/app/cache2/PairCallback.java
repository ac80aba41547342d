/*
 * Callback for the deferred key-pair load. A delivered pair is broadcast on loadNotifier, a
 * failure clears the manager's pending state, and either outcome empties the cache.
 */
package app.cache2;

import com.fenterex.async.AbstractCallback;

import java.security.KeyPair;

final class PairCallback extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";

    final EcCodecImpl keyManager;

    @Override
    public final void onFailure(Throwable error) {
        // The two monitors are taken one after the other and never nested, so this method never
        // holds lock and cache at the same time.
        synchronized(this.keyManager.lock) {
            EcCodecImpl.clearPending(this.keyManager);
        }
        synchronized(this.keyManager.cache) {
            this.keyManager.cache.clear();
        }
    }

    @Override
    public final void onValue(Object value) {
        // The cast assumes the deferred delivers a KeyPair; a null value passes the cast and is
        // dispatched as null.
        KeyPair keyPair = (KeyPair) value;
        this.keyManager.loadNotifier.dispatch(keyPair);
        synchronized(this.keyManager.cache) {
            this.keyManager.cache.clear();
        }
    }

    PairCallback(EcCodecImpl manager) {
        super();
        this.keyManager = manager;
    }
}
