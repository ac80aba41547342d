/*
 * Validates the registration username when its field loses focus. A non-empty value that matches
 * the validation regex cancels the fragment's timer and is passed to the fragment.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.res.Resources;
import android.view.View;

import kik.pikik2ghl.R;

final class UsernameFocusListener implements View.OnFocusChangeListener
{

    @Override
    public final void onFocusChange(View view, boolean flag)
    {
        String s;
        // With no username field there is nothing to read, so the focus change is ignored.
        if(registrationFragment._usernameField == null)
            return;
        if(registrationFragment._usernameField.getText() == null)
            s = null;
        else
            s = registrationFragment._usernameField.getText().toString();
        // A false flag means focus was lost. Values of one character or fewer are never checked,
        // even if the regex would accept them.
        if(!flag && s != null && s.length() > 1 && s.matches(resources.getString(R.string.regex_username_validation)))
        {
            // The timer is cancelled before the username is passed on.
            registrationFragment.timer.cancel();
            KikRegistrationFragment.access$2000(registrationFragment, s);
        }
    }

    UsernameFocusListener(KikRegistrationFragment kikregistrationfragment, Resources resources1)
    {
        registrationFragment = kikregistrationfragment;
        resources = resources1;
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrelwing";
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrelwing";
    final KikRegistrationFragment registrationFragment;
    final Resources resources;
}
