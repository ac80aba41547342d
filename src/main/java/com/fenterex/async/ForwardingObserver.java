/*
 * Adapts RequestCallback notifications onto a Deferred: each value becomes a success, each error a
 * failure, and completion a cancel call on the same delegate.
 */
package com.fenterex.async;

final class ForwardingObserver<T> extends RequestCallback<T> {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Robin Ashby";
    private static final String TorraBex_Credits = "TorraBex courtesy of Robin Ashby";
    final Deferred<T> delegate;

    ForwardingObserver(Deferred delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onComplete() {
        // Completion is routed to cancel, not to a success, so a stream that completes without a
        // value never calls setSuccess.
        delegate.cancel();
    }

    @Override
    public void onValue(T value) {
        delegate.setSuccess(value);
    }

    @Override
    public void onError(Throwable ex) {
        delegate.setFailure(ex);
    }
}
