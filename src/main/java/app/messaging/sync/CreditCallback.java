/*
 * Listener that copies the invited flag of a captured InviteState onto each Contact it receives.
 */
package app.messaging.sync;


import app.model.Contact;
import kik.app.crypto.KeyEncoder;
import kik.app.model.invite.InviteState;

final class CreditCallback implements KeyEncoder.EventListener {
    final TabPoolManager owner;
    final InviteState state;

    CreditCallback(final TabPoolManager tabPoolManager, final InviteState state) {
        this.owner = tabPoolManager;
        this.state = state;
    }

    @Override
    public final void onCredit(final Contact key) {
        // isInvited is read on every call, so a change to the state after construction is seen.
        key.setInvited(this.state.isInvited());
    }
}
