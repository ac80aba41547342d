package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.AdapterView;

import app.model.Contact;
import com.fenterex.view.adapters.ActionListAdapter;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.ShareDialogHelper;

/**
 * Taps on the find people list: a promoted chat opens like on the promoted chats screen; of the action
 * rows (the keys ActionListAdapter gives), promoted chats opens that screen, the profile link is
 * shared, and search opens the add contact screen.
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
            if (item.equals(new ActionListAdapter(parent.getContext(), 0x10).getItem(0))) {
                fragment.showFragment(new KikPromotedChatsFragment.Builder());
            } else if (item.equals(new ActionListAdapter(parent.getContext(), 0x08).getItem(0))) {
                ShareDialogHelper.showShareDialog(AppContext.getApp().getProfileManager().getQueue(), fragment.getActivity(),
                        fragment.statusPresenter);
            } else {
                KikFindPeopleFragment.openAddContact(fragment);
            }
        }
    }
}
