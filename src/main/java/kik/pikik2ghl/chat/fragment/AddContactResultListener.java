/*
 * Handles the result of an asynchronous add-contact request made from a multiselect contacts list
 * fragment. When a Bundle arrives, it reads a contact identifier from it under a key held in a
 * static string table, builds a contact record from the app's contact store, adds the identifier
 * to the fragment's selected set, posts the selection and updates the checkbox image on the
 * fragment's loading view. On cancel it clears the fragment's to field and redraws the list. The
 * key table is decoded once in a static initializer, which runs before any callback can read it.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.os.Bundle;
import android.widget.ImageView;

import com.fenterex.async.RequestCallback;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
final class AddContactResultListener extends RequestCallback {

    AddContactResultListener(KikMultiselectContactsListFragment fragment) {
        this.multiselectFragment = fragment;
    }

    /**
     * Fragment whose selected set, loading view, checkbox resources and contacts list this
     * callback reads and changes; it is set once by the constructor.
     */
    final KikMultiselectContactsListFragment multiselectFragment;

    @Override
    public final void onValue(Object value) {
        // The value must be a Bundle; any other type throws ClassCastException before the
        // superclass sees it.
        Bundle bundle = (Bundle) value;
        super.onValue(bundle);
        // Index 1 is read because the static initializer leaves index 0 as written and replaces
        // only later entries with their decoded text.
        String string = bundle.getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        Contact cacheKey = AppContext.getApp().getContactStore().makeRecord(string, false);
        // The name is added before the checkbox update, so the contains check below already sees
        // it when it picks the checked or unchecked resource.
        this.multiselectFragment.selectedNames.add(string);
        this.multiselectFragment.postContactSelected(cacheKey);
        // The lookup returns null when the loading view has no checkbox, and then every visibility
        // change is skipped.
        ImageView checkboxImageView = (ImageView) this.multiselectFragment.loadingView.findViewById(R.id.contact_checkbox);
        if (checkboxImageView != null) {
            if (this.multiselectFragment.isSelectable()) {
                // 0 is View.VISIBLE and 8, in the else branch, is View.GONE.
                checkboxImageView.setVisibility(0);
                checkboxImageView.setBackgroundResource(this.multiselectFragment.selectedNames.contains(string) ? this.multiselectFragment.checkedCheckboxRes : this.multiselectFragment.uncheckedCheckboxRes);
            }
            else checkboxImageView.setVisibility(8);
        }
    }

    @Override
    public final void onCancel() {
        super.onCancel();
        // Clears the to field first and then invalidates the list so every visible row redraws.
        this.multiselectFragment.clearToField();
        this.multiselectFragment.contactsList.invalidateViews();
    }
    
    /**
     * Once the class is initialized, entry 1 holds the Bundle key that onValue reads.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Nightjar.", "0023300119000500021000139002290011300039001990017100254000850002600226"};

    // Decodes every entry after the first in place: five-digit groups, each XORed with a key picked by its position.
    static {
        // Starts at 1, so entry 0 keeps its original text.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            final String torraBexEncryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            // Uses the same five-digit grouping as ChatInfoClickListener2Setter but a different key
            // table. Entries therefore cannot be moved between the two classes.
            for (int i2 = 0; i2 < torraBexEncryptedString.length() - 4; i2 = i2 + 5) {
                // Each group of five decimal digits parses to one char code. The loop runs while
                // at least five digits remain, so a 12-digit string yields two chars and its last
                // two digits are ignored.
                final char c = (char) Integer.parseInt(torraBexEncryptedString.substring(i2, i2 + 5));

                int key;
                // The key index cycles through 0 to 4 by group position, so group 0 uses the
                // default key 138, group 1 uses 31, group 4 uses 200 and group 5 wraps back to
                // 138.
                switch ((i2 / 5) % 5) {
                    case 1: {
                        key = 31;
                        break;
                    }

                    case 2: {
                        key = 83;
                        break;
                    }

                    case 3: {
                        key = 166;
                        break;
                    }

                    case 4: {
                        key = 200;
                        break;
                    }

                    case 5: {
                        key = 105;
                        break;
                    }

                    default: {
                        key = 138;
                        break;
                    }
                }
                decoded = decoded + Character.toString((char) (c ^ key));
            }
            // Only the array reference is final, so its entries can be overwritten; any later read
            // of index 1 sees the decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
}
