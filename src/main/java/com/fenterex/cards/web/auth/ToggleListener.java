/*
 * On every notification, this stores the token from the key provider's queue in the session and
 * only then runs the session's check-and-refresh.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ToggleListener extends ConversationsBaseRowHandler {
    final AuthSession owner;

    ToggleListener(AuthSession session) {
        this.owner = session;
    }

    @Override
    public final void accept(Object n, Object v) {
        this.owner.setAccessToken(this.owner.keyProvider.getQueue().token);
        AuthSession.checkAndRefresh(this.owner);
    }
}
