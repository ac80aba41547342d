/*
 * Handles the outcome of an asynchronous step for the fragment held by its owner: a cancel only
 * schedules navigation back, while a value becomes the current chat message item, an empty result
 * bundle is stored, and then navigation back is scheduled.
 */
package com.fenterex.cards.web;

import kik.app.model.chat.ChatMessageItem;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.app.cache.ShareHelper;
final class WebAppCallback extends AbstractCallback {
    final FragmentMetadataCallback owner;
    
    WebAppCallback(FragmentMetadataCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onCancel() {
        super.onCancel();
        this.owner.fragment.navigateBackLater();
    }
    
    @Override
    public final void onValue(Object value) {
        ChatMessageItem item = (ChatMessageItem) value;
        super.onValue(item);
        ShareHelper.setCurrent(item, false, null);
        this.owner.fragment.setResultData(new Bundle());
        this.owner.fragment.navigateBackLater();
    }
}
