/*
 * Dialog button listener that clears the missed conversations of the fragment held by the given
 * ClearIgnoredClickListener, whichever button was clicked.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class MissedConversationsDialogListener implements DialogInterface.OnClickListener
{
  final ClearIgnoredClickListener owner;

  MissedConversationsDialogListener(ClearIgnoredClickListener listener)
  {
    this.owner = listener;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    MissedConversationsFragment.clearConversations(this.owner.fragment);
  }
}
