package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.model.Contact;

/**
 * Taps on the find people list: a promoted chat opens like on the promoted chats screen, an action
 * row opens the add contact screen.
 */
final class FindPeopleItemClickListener implements AdapterView.OnItemClickListener {
    final KikFindPeopleFragment fragment;

    FindPeopleItemClickListener(KikFindPeopleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        if (item instanceof Contact) {
            Contact contact = (Contact) item;
            if (!contact.isPrivate() && contact.isHighlighted()) {
                fragment.openChat(contact.getJidString());
            } else {
                fragment.openChatInfo(contact.getJidString());
            }
        } else if (item instanceof String) {
            KikFindPeopleFragment.openAddContact(fragment);
        }
    }
}
