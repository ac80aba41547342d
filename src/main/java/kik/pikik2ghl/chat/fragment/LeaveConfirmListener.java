package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

/**
 * Positive button of the leave confirmation.
 */
final class LeaveConfirmListener implements DialogInterface.OnClickListener
{
    final KikChatInfoFragment fragment;

    LeaveConfirmListener(KikChatInfoFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        KikChatInfoFragment.performLeave(fragment);
    }
}
