package com.fenterex.async;

/**
 * Forwards callback outcomes into a deferred: a value becomes success and an error becomes
 * failure.
 */
final class ForwardingSubscriber extends AbstractCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Cobaltquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobaltquill";

    ForwardingSubscriber(Deferred future) {
        this.delegate = future;
    }

    @Override
    public final void onComplete() {
        // A completion that carries no value is passed on as a cancel, not as a success.
        this.delegate.cancel();
    }

    @Override
    public final void onValue(Object value) {
        this.delegate.setSuccess(value);
    }

    @Override
    public final void onError(Throwable e) {
        this.delegate.setFailure(e);
    }

    final Deferred delegate;
}
