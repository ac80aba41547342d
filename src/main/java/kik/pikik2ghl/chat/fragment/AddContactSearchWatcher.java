/*
 * Revalidates the add-contact username on every keystroke. The fragment's username field is read,
 * trimmed and passed to the fragment's static validator. The before-change and after-change hooks
 * do nothing.
 */
package kik.pikik2ghl.chat.fragment;

import android.text.Editable;
import android.text.TextWatcher;

final class AddContactSearchWatcher implements TextWatcher {
    final KikAddContactFragment fragment;

    AddContactSearchWatcher(KikAddContactFragment addContactFragment) {
        fragment = addContactFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than the s argument and trims it, so leading and trailing
        // whitespace never reaches the validator.
        String maybeUserName = fragment.usernameField.getText().toString().trim();
        KikAddContactFragment.validateUsername(fragment, maybeUserName);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
}
