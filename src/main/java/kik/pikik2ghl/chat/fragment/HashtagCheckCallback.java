/*
 * Receives the Boolean outcome of an asynchronous request made for a KikStartGroupFragment and
 * hands the follow-up to runnables passed to runOnUiThreadIfAttached. On success
 * ToggleFlagRunnable gets the value; on failure FragmentRunnable gets only this callback.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.RequestCallback;

final class HashtagCheckCallback extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";

    final KikStartGroupFragment startGroupFragment;

    HashtagCheckCallback(KikStartGroupFragment kikStartGroupFragment) {
        super();
        this.startGroupFragment = kikStartGroupFragment;
    }

    @Override
    public final void onValue(Object obj) {
        // The cast accepts a Boolean or null; a value of any other type throws ClassCastException
        // here, before anything is scheduled.
        Boolean bool = (Boolean) obj;
        this.startGroupFragment.runOnUiThreadIfAttached(new ToggleFlagRunnable(this, bool));
    }

    @Override
    public final void onFailure(Throwable th) {
        // The Throwable is not passed on, so the failure runnable cannot tell which error
        // occurred.
        this.startGroupFragment.runOnUiThreadIfAttached(new FragmentRunnable(this));
    }
}
