/*
 * Gives live feedback on the registration password field. After every edit, the whole text is
 * checked against the password pattern in string resources: a match shows the fragment's success
 * drawable at the field's end, other non-empty text shows the fail drawable, and empty text shows
 * nothing. The before and on callbacks are intentionally empty.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import kik.pikik2ghl.R;

final class PasswordFieldWatcher implements TextWatcher {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    final KikRegistrationFragment fragment;
    final Resources resources;

    PasswordFieldWatcher(final KikRegistrationFragment kikRegistrationFragment, final Resources resources2) {
        this.fragment = kikRegistrationFragment;
        this.resources = resources2;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        Object o = null;
        // matches anchors the pattern at both ends, so the full password must fit it; the pattern
        // string is fetched again on each edit.
        if (editable != null && editable.toString().matches(resources.getString(R.string.regex_password_validation))) {
            o = this.fragment.successDrawable;
        } else if (editable.length() > 0) {
            o = this.fragment.failDrawable;
        }
        // The right slot gets the chosen icon; passing null for the other three slots removes
        // anything set there.
        this.fragment._passwordField.setCompoundDrawablesWithIntrinsicBounds(null, null, (Drawable) o, null);
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
