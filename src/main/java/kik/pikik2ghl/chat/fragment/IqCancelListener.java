/*
 * Clears the iq fragment's pending request when its dialog is cancelled. Android calls onCancel
 * for a back press or a touch outside the dialog, not for a plain dismiss.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class IqCancelListener implements DialogInterface.OnCancelListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Lanternfish";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lanternfish";
    final KikIqFragmentBase base;

    IqCancelListener(KikIqFragmentBase iqFragment)
    {
        base = iqFragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        // Clearing here stops a cancelled dialog from leaving its request marked as still pending
        // on the fragment.
        base.clearPendingRequest();
    }

}
