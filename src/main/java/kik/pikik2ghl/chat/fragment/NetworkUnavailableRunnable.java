/*
 * Task that reports a network failure for a PromoteResultListener: it closes that listener's
 * progress dialog, then shows a titled network-unavailable message. The message is shown only
 * while the listener's info fragment is still attached to an activity.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.R;

final class NetworkUnavailableRunnable
    implements Runnable
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    @Override
    public final void run()
    {
        // The state-loss variant lets the dismiss go through even if the host activity has already
        // saved its state, where a plain dismiss would throw.
        fragment.progressDialog.dismissAllowingStateLoss();
        // A detached fragment has no activity to show a dialog in, so the message is skipped while
        // the progress dialog is still dismissed.
        if (fragment.infoFragment.getActivity() != null)
        {
            fragment.infoFragment.showMessageDialog(KikApplication.getStringRes(R.string.title_network_unavailable), KikApplication.getStringRes(R.string.no_network_alert));
        }
    }

    NetworkUnavailableRunnable(PromoteResultListener chatinfoloadtask)
    {
        fragment = chatinfoloadtask;
    }

    final PromoteResultListener fragment;
}
