/*
 * Bridges a row-handler callback to the contacts list: every accept call, whatever its arguments,
 * makes the held fragment refresh its recent state.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class ContactsListAction2 extends ConversationsBaseRowHandler {
    ContactsListAction2(KikContactsListFragment fragment) {
        this.contactsFragment = fragment;
    }

    @Override
    public final void accept(Object value, Object key) {
        this.contactsFragment.updateRecentState();
    }

    final KikContactsListFragment contactsFragment;
}
