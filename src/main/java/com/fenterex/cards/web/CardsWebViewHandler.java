package com.fenterex.cards.web;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

import kik.app.model.chat.ChatMessageItem;
import kik.pikik2ghl.app.cache.ShareHelper;

/**
 * Takes the card message built for a waiting picker: makes it the message to send and closes the
 * browser with an empty result, so the chat that asked for it sends it.
 */
final class CardsWebViewHandler extends AbstractCallback {
    final ShareMessageCallback owner;

    CardsWebViewHandler(ShareMessageCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void onValue(Object value) {
        ShareHelper.setCurrent((ChatMessageItem) value, false, null);
        this.owner.webViewFragment.owner.webFragment.setResultData(new Bundle());
        this.owner.webViewFragment.owner.webFragment.navigateBackLater();
    }
}
