/*
 * Request callback that passes each Bundle result it receives to the compose fragment's
 * handleAddResult.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class ComposeFragmentCreateHandler extends RequestCallback<Bundle> {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    

    /**
     * Compose fragment that receives every value this callback gets.
     */
    final KikComposeFragment composeFragment;

    ComposeFragmentCreateHandler(KikComposeFragment roomFragment) {
        this.composeFragment = roomFragment;
    }

    /**
     * Calls the base onValue first, so the parent callback's own handling of the value runs before
     * the fragment acts on it; the bundle is passed on unchanged, even when it is null.
     */
    @Override
    public final void onValue(Bundle b)
    {
        super.onValue(b);
        composeFragment.handleAddResult(b);
    }

}
