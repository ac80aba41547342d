package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.net.torrabex.DownloadTask;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.app.model.chat.ChatMessageItem;

/**
 * Runs once the awaited request yields a value. The value itself is ignored; the download is built
 * only from the contact and candidate captured at construction.
 */
final class ChatFragmentTask2 extends AbstractCallback {

    final ChatMessageItem contact;
    final Candidate config;
    final KikChatFragment chatFragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

    ChatFragmentTask2(KikChatFragment kikChatFragment, ChatMessageItem contact, Candidate candidate) {
        this.chatFragment = kikChatFragment;
        this.contact = contact;
        this.config = candidate;
    }

    @Override
    public final void onValue(final Object output) {
        // The pending request is cleared first, so the fragment no longer holds this one by the
        // time the download is queued.
        this.chatFragment.clearPendingRequest();
        // The final false is passed explicitly here, unlike the five-argument form used when
        // blocking a contact.
        DownloadTask task = new DownloadTask(this.contact, this.config.getTitle(), this.config.getSender(), this.config.getPayload(), this.chatFragment.eventTracker, false);
        WakeLockQueue.requireInstance().enqueue(task);
    }
}
