/*
 * Forwards a completed request's Bundle result to the compose fragment, after first letting the
 * base callback process the value.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.RequestCallback;

final class ComposeFragmentLifecycle extends RequestCallback {
    final KikComposeFragment composeFragment;

    ComposeFragmentLifecycle(KikComposeFragment fragment) {
        composeFragment = fragment;
    }

    @Override
    public final void onValue(Object obj) {
        Bundle bundle = (Bundle) obj;
        // The base class sees the value before handleAddResult runs, so its handling is finished
        // when the fragment acts. A non-Bundle value fails at the cast above before either call.
        super.onValue(bundle);
        composeFragment.handleAddResult(bundle);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
}
