/*
 * Keyboard action listener that starts a login attempt on the login fragment when the soft
 * keyboard's Go action is pressed.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    

    final KikLoginFragment loginFragment;

    LoginEditorActionListener(KikLoginFragment login)
    {
        loginFragment = login;
    }

    /**
     * Returns true only for IME_ACTION_GO, which marks the action as handled so the default
     * handling does not also run; any other action id, such as Done or Next, returns false and is
     * left to the default behavior. The key event is not read.
     */
    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent)
    {
        if (id == EditorInfo.IME_ACTION_GO)
        {
            loginFragment.attemptLogin();
            return true;
        }
        return false;
    }


}
