package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import android.content.DialogInterface;
import android.widget.CheckBox;

import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.net.torrabex.DownloadTask;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.pikik2ghl.core.contacts.ContactActions;
import kik.app.model.chat.ChatMessageItem;

/**
 * Confirms the dialog. It queues a download for the current candidate, optionally acts on the
 * contact, then drops the candidate and closes the chat.
 */
final class BlockContactListener implements DialogInterface.OnClickListener {

    final KikChatFragment chatFragment;
    final ChatMessageItem contact;
    final CheckBox checkBox;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    BlockContactListener(KikChatFragment kikChatFragment, ChatMessageItem contact2, CheckBox checkBox2) {
        this.chatFragment = kikChatFragment;
        this.contact = contact2;
        this.checkBox = checkBox2;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, int which) {
        // The candidate is read from the static field at click time, not captured with the
        // listener.
        final Candidate candidate = KikChatFragment.candidate;
        // The task is built before removeCandidate below, while the candidate's values are still
        // in hand.
        DownloadTask task = new DownloadTask(this.contact, candidate.getTitle(), candidate.getSender(), candidate.getPayload(), this.chatFragment.eventTracker);
        WakeLockQueue.requireInstance().enqueue(task);
        // The contact action runs only when the box is ticked when the button is pressed. The
        // which argument is never consulted.
        if (this.checkBox.isChecked()) {
            ContactActions.applyToContact(this.chatFragment.getActivity(), this.contact.getKey());
        }
        KikApplication.getMainComponent().removeCandidate(candidate);
        KikChatFragment.access$13800();
        // The contact state is refreshed before the chat is closed.
        this.chatFragment.refreshContactState();
        this.chatFragment.closeChat();
    }
}
