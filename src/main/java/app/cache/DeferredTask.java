package app.cache;

import com.fenterex.async.RequestCallback;

import app.error.PayloadException;

/**
 * Turns cancellation into failure. Waiters on the owner's deferred see the stored exception rather
 * than a cancel.
 */
final class DeferredTask extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";
    final ExceptionHandler host;
    final PayloadException payload;

    DeferredTask(ExceptionHandler handler, PayloadException exception) {
        this.host = handler;
        this.payload = exception;
    }

    @Override
    public final void onCancel() {
        // This requires host.owner and its handler to be set before any cancel arrives.
        host.owner.handler.setFailure(payload);
    }
}
