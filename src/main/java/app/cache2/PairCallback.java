package app.cache2;

import com.fenterex.async.AbstractCallback;

import java.security.KeyPair;

final class PairCallback extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";

    final KeyManager keyManager;

    @Override
    public final void onFailure(Throwable error) {
        synchronized(this.keyManager.lock) {
            // The two monitors are taken one after the other, never nested.
            KeyManager.access$1600(this.keyManager);
        }
        synchronized(this.keyManager.pendingRequests) {
            this.keyManager.pendingRequests.clear();
        }
    }

    @Override
    public final void onValue(Object value) {
        KeyPair keyPair = (KeyPair) value;
        this.keyManager.keyPairLoaded.fire(keyPair);
        synchronized(this.keyManager.pendingRequests) {
            this.keyManager.pendingRequests.clear();
        }
    }

    PairCallback(KeyManager manager) {
        super();
        this.keyManager = manager;
    }
}
