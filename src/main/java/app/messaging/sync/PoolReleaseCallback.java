package app.messaging.sync;

import com.fenterex.async.AbstractCallback;

/**
 * Callback that flushes the pool on both success and failure, so the flush runs whichever way the
 * result settles.
 */
final class PoolReleaseCallback extends AbstractCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallgrass";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallgrass";

    final TabPoolManager pool;

    PoolReleaseCallback(TabPoolManager pool) {
        this.pool = pool;
    }

    @Override
    public final void onValue(Object value) {
        this.pool.flush();
    }

    @Override
    public final void onFailure(Throwable e) {
        // The failure is neither rethrown nor logged here; it only triggers the same flush as a
        // value does.
        this.pool.flush();
    }
}
