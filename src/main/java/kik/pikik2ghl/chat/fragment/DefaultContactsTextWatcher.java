/*
 * Watches the contacts search field and reacts to each text change. It reads the trimmed query
 * from the fragment's searchInput rather than from the callback's arguments. Unless the
 * searchCleared flag is set, it reloads the contacts, and in every case it then calls access$1600.
 */
package kik.pikik2ghl.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class DefaultContactsTextWatcher implements TextWatcher {
    final KikDefaultContactsListFragment fragment;

    DefaultContactsTextWatcher(KikDefaultContactsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means that "  bob " and "bob" give the same query.
        String query = this.fragment.searchInput.getText().toString().trim();
        if (!this.fragment.searchCleared) {
            this.fragment.setRestoredQuery(query);
            // The query passed here is the fragment's savedQuery field, not the local query;
            // setRestoredQuery has already received the trimmed text.
            this.fragment.loadContacts(this.fragment.savedQuery, true);
        }
        KikDefaultContactsListFragment.access$1600(this.fragment);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
}
