/*
 * Lets the base class handle a received value first, then passes that value as a Bundle, together
 * with the stored fragment, to KikSelectUserFragment.deliverAddedContact.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

/**
* Callback that passes a received bundle on to the select-user fragment.
*/
final class SelectUserRestoreCallback extends AbstractCallback {

    SelectUserRestoreCallback(KikSelectUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object value) {
        // The value must be a Bundle or null. Any other type throws ClassCastException before the
        // base class or the fragment sees it.
        Bundle savedInstanceState = (Bundle) value;
        super.onValue(savedInstanceState);
        // This runs after the base class, so the fragment gets the bundle only once super.onValue
        // has returned normally.
        KikSelectUserFragment.deliverAddedContact(fragment, savedInstanceState);
    }

    final KikSelectUserFragment fragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
