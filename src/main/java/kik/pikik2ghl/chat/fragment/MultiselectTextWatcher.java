/*
 * Drives the multiselect contact search from the text field. onTextChanged clears the search while
 * searchSuppressed is set. Otherwise, unless toFieldChanged is set, it stores the trimmed field
 * text as the query and reloads contacts. In every case it then updates the selection. The before
 * and after hooks do nothing.
 */
package kik.pikik2ghl.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class MultiselectTextWatcher implements TextWatcher {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

    final KikMultiselectContactsListFragment fragment;

    MultiselectTextWatcher(KikMultiselectContactsListFragment kikMultiselectContactsListFragment) {
        this.fragment = kikMultiselectContactsListFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Suppression wins over everything else: the new text is ignored and clearSearch runs
        // instead of a search.
        if (this.fragment.searchSuppressed) {
            KikMultiselectContactsListFragment.clearSearch(this.fragment);
        } else if (!this.fragment.toFieldChanged) {
            // The whole field is read rather than the changed span, and trimmed, so "  ann "
            // searches as "ann".
            this.fragment.setRestoredQuery(this.fragment.searchInput.getText().toString().trim());
            // savedQuery is read after setRestoredQuery, so the load uses whatever that call left
            // in the field.
            this.fragment.loadContacts(this.fragment.savedQuery, true);
        }
        // Runs after every change, whichever branch above was taken.
        KikMultiselectContactsListFragment.updateSelection(this.fragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
