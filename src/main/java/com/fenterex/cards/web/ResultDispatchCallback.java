/*
 * Completes the held Deferred with a null success value on each accept and ignores both arguments.
 */
package com.fenterex.cards.web;

import com.fenterex.async.ConversationsBaseRowHandler;
import com.fenterex.async.Deferred;

final class ResultDispatchCallback extends ConversationsBaseRowHandler {

    final Deferred delegate;

    @Override
    public final void accept(Object ignored1, Object ignored2) {
        delegate.setSuccess(null);
    }

    ResultDispatchCallback(Deferred delegate) {
        this.delegate = delegate;
    }

}
