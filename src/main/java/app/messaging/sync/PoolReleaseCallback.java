package app.messaging.sync;

import com.fenterex.async.AbstractCallback;

import app.config.xml2.EncryptedPayload;
import app.error.PayloadException;
import app.model.Candidate;

/**
 * Callback that flushes the pool on both success and failure, so the flush runs whichever way the
 * result settles; a failed message is marked refused, or kept for the connection, first.
 */
final class PoolReleaseCallback extends AbstractCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tallgrass";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallgrass";

    final TabPoolManager pool;
    final Candidate message;
    final EncryptedPayload request;

    PoolReleaseCallback(TabPoolManager pool, Candidate message, EncryptedPayload request) {
        this.pool = pool;
        this.message = message;
        this.request = request;
    }

    @Override
    public final void onValue(Object value) {
        this.pool.flush();
    }

    /** The server did not take the message: it refused it, or gave no answer in time (101, e.g. while it was away). */
    @Override
    public final void onFailure(Throwable e) {
        this.pool.failed(this.message, PayloadException.codeOf(e) == 101 ? this.request : null);
        this.pool.flush();
    }
}
