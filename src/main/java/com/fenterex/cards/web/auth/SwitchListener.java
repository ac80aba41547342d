/*
 * Runs the session's check-and-refresh only when the boolean it is notified with is true; a false
 * value is ignored.
 */
package com.fenterex.cards.web.auth;

import com.fenterex.async.ConversationsBaseRowHandler;

final class SwitchListener extends ConversationsBaseRowHandler {
    final AuthSession owner;

    SwitchListener(AuthSession session) {
        this.owner = session;
    }

    @Override
    public final void accept(Object n, Object v) {
        if ((Boolean) v) {
            AuthSession.checkAndRefresh(this.owner);
        }
    }
}
