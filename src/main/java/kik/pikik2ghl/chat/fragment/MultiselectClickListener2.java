/*
 * Handles a tap on a contact row in the multiselect list. It takes the Contact from the view's tag
 * and passes it to bindContactItem, with a count taken from the list's wrapped adapter.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;
import android.widget.WrapperListAdapter;

import com.fenterex.view.adapters.FilteredSectionAdapter;

import app.model.Contact;

final class MultiselectClickListener2 implements View.OnClickListener
{
    final KikMultiselectContactsListFragment fragment;
    
    MultiselectClickListener2(KikMultiselectContactsListFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        final Contact contact = (Contact)view.getTag();
        // The list's adapter must be a WrapperListAdapter around a FilteredSectionAdapter, or the
        // casts throw.
        final FilteredSectionAdapter filteredSectionAdapter = (FilteredSectionAdapter)((WrapperListAdapter)this.fragment.contactsList.getAdapter()).getWrappedAdapter();
        if (filteredSectionAdapter != null) {
            // The last argument is the result count plus one: 4 results give 5.
            this.fragment.bindContactItem(contact, null, null, filteredSectionAdapter.getResultCount() + 1);
            return;
        }
        // With no wrapped adapter the count falls back to 1, the same as zero results.
        this.fragment.bindContactItem(contact, null, null, 1);
    }
}
