/*
 * Handles a click on a content item: it logs the event for the chat message, queues its response
 * handler and attaches a dispatcher to the progress widget. Then, depending on the message state's
 * sequence value, it either swaps the receipt icon and updates the cache entry, or registers a
 * callback on the handler's source. It ends every click by asking the adapter to load the image
 * into the holder's receipt icon, with the widget and the sender.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

import android.view.View;

import kik.pikik2ghl.R;
import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.pikik2ghl.widget.ProgressWidget;
import app.model.EntryCache;
final class ReceiptClickListener implements View.OnClickListener {
    final EntryCache item;
    final FullBleedContentAdapter activity;
    final FullBleedContentAdapter.ContentViewHolder imageView;
    final kik.app.model.chat.ChatMessageItem conversation;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final ProgressWidget progressWidget;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    final Candidate state;
    final AbstractResponseHandler message;

    ReceiptClickListener(final FullBleedContentAdapter adapter, final kik.app.model.chat.ChatMessageItem chatItem, final AbstractResponseHandler handler, final ProgressWidget widget, final FullBleedContentAdapter.ContentViewHolder holder, final EntryCache entryCache, final Candidate messageState) {
        super();
        this.activity = adapter;
        this.conversation = chatItem;
        this.message = handler;
        this.progressWidget = widget;
        this.imageView = holder;
        this.item = entryCache;
        this.state = messageState;
    }

    @Override
    public final void onClick(final View view) {
        // The event is logged and the handler queued before any state check, so both happen
        // whatever the sequence value is.
        FullBleedContentAdapter.logContentEvent(this.activity, this.conversation);
        WakeLockQueue wkq = WakeLockQueue.requireInstance();
        wkq.enqueue(this.message);
        // The dispatcher receives this listener, so it can reach the same adapter, message and
        // widget; it is installed before refresh so the refreshed widget already carries it.
        this.progressWidget.setActionListener(new ClickDispatcher(this));
        this.progressWidget.refresh();
        if ((this.state.getSequence() == 0xffffff9c)) {
            this.imageView.receiptIcon.setImageResource(R.drawable.receipt_dot);
            this.item.updateEntry(this.state.getSender(), 0x65, this.activity.contactManager);
        }

        // This is a separate if rather than an else: the sequence is read again after the first
        // block, and only a value of 0x65 adds the consumer callback to the handler's source.
        if ((this.state.getSequence() == 0x65)) {
            this.message.getSource().addListener(new ConsumerCallback(this));
        }

        this.activity.loadImage(this.conversation, this.message, this.item, this.imageView.receiptIcon, this.progressWidget, this.state.getSender());
        return;
    }
}
