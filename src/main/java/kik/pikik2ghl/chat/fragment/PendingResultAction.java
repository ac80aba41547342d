/*
 * Runnable that replays saved state into a SendToFragment: it holds the fragment and a Bundle and
 * hands the bundle to restoreState when run. Deferring the work lets the restore happen later, for
 * example when posted to a handler, rather than at construction.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;

final class PendingResultAction implements java.lang.Runnable {

    final SendToFragment sendToFragment;
    final Bundle bundle;

    PendingResultAction(SendToFragment sendtofragment, Bundle bundle1) {
        sendToFragment = sendtofragment;
        // Only the reference is stored, so any change made to this Bundle before run is what
        // restoreState sees.
        bundle = bundle1;
    }

    public final void run() {
        sendToFragment.restoreState(bundle);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
