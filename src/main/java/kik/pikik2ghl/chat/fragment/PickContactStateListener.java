/*
 * Callback for the contact picker that passes each value it receives, as a Bundle, to the
 * pick-contact fragment's handleContactExtra.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class PickContactStateListener extends RequestCallback
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Rowan Thistle";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Rowan Thistle";

    final KikPickContactFragment pickContactFragment;

    PickContactStateListener(KikPickContactFragment fragment)
    {
        super();
        this.pickContactFragment = fragment;
    }

    @Override
    public final void onValue(Object obj)
    {
        // The cast is unchecked, so any value that is not a Bundle throws ClassCastException here
        // and handleContactExtra is never reached; a null value passes the cast unchanged.
        Bundle result = (Bundle) obj;
        this.pickContactFragment.handleContactExtra(result);
    }
}
