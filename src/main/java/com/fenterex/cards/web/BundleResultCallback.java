/*
 * Turns an async Bundle result into a Deferred outcome. A value completes the delegate with the
 * Bundle, and a failure cancels it. A cancel leaves the delegate alone and asks the fragment to
 * navigate back later.
 */
package com.fenterex.cards.web;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

final class BundleResultCallback extends AbstractCallback {

    final CardsWebViewFragment fragment;
    final Deferred delegate;

    BundleResultCallback(CardsWebViewFragment fragment, Deferred delegate) {
        this.fragment = fragment;
        this.delegate = delegate;
    }

    @Override
    public final void onValue(Object value) {
        // A non-Bundle value throws ClassCastException here; null passes the cast.
        Bundle bundle = (Bundle) value;
        super.onValue(bundle);
        delegate.setSuccess(bundle);
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        fragment.navigateBackLater();
    }

    @Override
    public final void onFailure(Throwable t) {
        super.onFailure(t);
        delegate.cancel();
    }

}
