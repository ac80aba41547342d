/*
 * Reacts to cancellation of an async operation by clearing the subscriptions of the EventBus2 it
 * was built with. Only onCancel is overridden, so success and failure get AbstractCallback's
 * default handling.
 */
package com.fenterex.cards.web;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.EventBus2;

final class ClearCacheAction extends AbstractCallback {
    final EventBus2 eventBus;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Quillmark";

    ClearCacheAction(EventBus2 eventBus2) {
        this.eventBus = eventBus2;
    }

    @Override
    public final void onCancel() {
        this.eventBus.clearSubscriptions();
    }

}
