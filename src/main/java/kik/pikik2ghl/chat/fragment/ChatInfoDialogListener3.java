/*
 * Handles a button click on a chat info dialog. It does no work itself; it posts an
 * InfoFragmentRunnable, built around this listener, onto the fragment's content view.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

final class ChatInfoDialogListener3 implements DialogInterface.OnClickListener {

    private final static String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    final KikChatInfoFragment fragment;

    ChatInfoDialogListener3(final KikChatInfoFragment kikChatInfoFragment) {
        this.fragment = kikChatInfoFragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int wich) {
        // Posting queues the runnable on the view's message queue, so the work runs after this
        // click callback returns. The button index is not examined, so every button takes the same
        // path.
        this.fragment.contentView.post(new InfoFragmentRunnable(this));
    }
}
