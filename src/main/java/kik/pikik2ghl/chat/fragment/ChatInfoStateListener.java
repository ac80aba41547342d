/*
 * Forwards an async callback's value, cast to a Bundle, to KikChatInfoFragment.addPickedMembers
 * together with the fragment given at construction.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

final class ChatInfoStateListener extends AbstractCallback {

    @Override
    public final void onValue(Object state) {
        // Any non-Bundle value throws ClassCastException here. A null value passes through to
        // addPickedMembers, which ignores it.
        final Bundle bundle = (Bundle)state;
        KikChatInfoFragment.addPickedMembers(fragment, bundle);
    }

    /**
     * The fragment whose member list is updated when the value arrives; it is set once in the
     * constructor.
     */
    final KikChatInfoFragment fragment;
    ChatInfoStateListener(final KikChatInfoFragment kikChatInfoFragment) {
        this.fragment = kikChatInfoFragment;
    }


    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tenrec";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tenrec";


}
