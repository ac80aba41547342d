package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

import com.fenterex.async.AbstractCallback;

/**
 * Passes the result of a send to the fragment held by the ShareTargetRunnable. A Bundle result
 * goes to deliverResult, and any failure goes to checkSendState.
 */
final class SendToFragmentCallback extends AbstractCallback {

    /**
     * Creates a new callback using the specified owner.
     *
     * @param fragment the owner that holds the "send-to" fragment.
     */
    SendToFragmentCallback(ShareTargetRunnable fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object value) {
        Bundle bundle = (Bundle) value;
        super.onValue(bundle);
        SendToFragment.deliverResult(fragment.fragment, bundle);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        // The throwable is never inspected, so every kind of failure ends in the same checkSendState
        // call.
        fragment.fragment.checkSendState();
    }

    /** The owner that holds the "send-to" fragment. */
    final ShareTargetRunnable fragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
