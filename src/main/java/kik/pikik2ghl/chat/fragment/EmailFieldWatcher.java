/*
 * Validates the registration email field as the user types and shows the result as an icon at the
 * end of the field. Text matching the email pattern from string resources gets the fragment's
 * success drawable, other non-empty text gets the fail drawable, and empty text gets no icon. Only
 * afterTextChanged does any work.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;

import kik.pikik2ghl.R;

final class EmailFieldWatcher implements TextWatcher {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    final KikRegistrationFragment fragment;
    final Resources resources;

    EmailFieldWatcher(final KikRegistrationFragment kikRegistrationFragment, final Resources resources2) {
        this.fragment = kikRegistrationFragment;
        this.resources = resources2;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        Object o = null;
        // The pattern is read from resources on every change. String.matches requires the whole
        // text to match, not just a substring.
        if (editable != null && editable.toString().matches(resources.getString(R.string.regex_email_validation))) {
            o = this.fragment.successDrawable;
        } else if (editable.length() > 0) {
            o = this.fragment.failDrawable;
        }
        // This call replaces all four compound drawables, so the nulls also clear any left, top or
        // bottom icon the field had.
        fragment._emailField.setCompoundDrawablesWithIntrinsicBounds(null, null, (Drawable) o, null);
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
