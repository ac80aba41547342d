/*
 * Wraps a UserMediaCallback supplied at construction and overrides onValue, onComplete and onError
 * with empty bodies. Each of those three events is absorbed here and does not reach the stored
 * listener or the base class.
 */
package com.fenterex.cards.web.usermedia;

import com.fenterex.async.RequestCallback;

final class NoOpPhotoCallback extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Hollowpine";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Hollowpine";
    final UserMediaCallback listener;
    
    NoOpPhotoCallback(final UserMediaCallback listener) {
        super();
        this.listener = listener;
    }
    
    /**
     * Empty body: the delivered value is dropped and super.onValue is not invoked.
     */
    @Override
    public final void onValue(final Object o) {
    }
    
    @Override
    public final void onComplete() {
    }
    
    @Override
    public final void onError(final Throwable t) {
    }
}
