package com.fenterex.view.adapters;

import app.model.Candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.cache.entry.ConversationFilter;
import app.model.Candidate;
import kik.pikik2ghl.callbacks.ServiceCallbacks;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.util.ClickableLinkSpan;

/**
 * The chat's message list: one row per message, drawn by the bubble that fits it. Status lines
 * (a label pair attachment) get the system bubble, every other message the text bubble.
 */
public class ChatListView extends BaseAdapter {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_SYSTEM = 1;
    /** Attachment kind of a status line, as SystemMessageAdapter reads it. */
    private static final int KIND_STATUS = 7;
    /** A message more than this long after the one above it shows its time. */
    private static final long TIMESTAMP_GAP_MS = 5 * 60 * 1000L;

    private final ChooserItemAdapterBase textBubble;
    private final ChooserItemAdapterBase systemBubble;
    private List messages = new ArrayList();

    public ChatListView(LayoutInflater inflater, Context context, View.OnClickListener avatarClickListener,
                        ClickableLinkSpan.LinkClickListener linkClickListener, ChooserItemAdapterBase.ItemCallback itemCallback,
                        ImageLoader imageLoader, ServiceCallbacks smileySource, MetricsStore metrics, BubbleColorManager bubbleColors) {
        textBubble = new ChatMessageItem(inflater, context, avatarClickListener, linkClickListener, itemCallback, imageLoader, smileySource, metrics, bubbleColors);
        systemBubble = new SystemMessageAdapter(inflater, context, avatarClickListener, linkClickListener, itemCallback, imageLoader, metrics);
    }

    /** The conversation's messages, oldest first. */
    public final void setMessages(List messages) {
        this.messages = messages == null ? new ArrayList() : new ArrayList(messages);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        return position < 0 || position >= messages.size() ? null : messages.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    /** The row of the message, or -1 when it is not in the list. */
    public final int getPosition(Candidate message) {
        return messages.indexOf(message);
    }

    @Override
    public final int getViewTypeCount() {
        return 2;
    }

    @Override
    public final int getItemViewType(int position) {
        Candidate message = (Candidate) getItem(position);
        return ConversationFilter.toItem(message, KIND_STATUS) != null ? TYPE_SYSTEM : TYPE_TEXT;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Candidate message = (Candidate) getItem(position);
        Candidate previous = (Candidate) getItem(position - 1);
        boolean showTime = previous == null || message.getTimestamp() - previous.getTimestamp() > TIMESTAMP_GAP_MS;
        ChooserItemAdapterBase bubble = getItemViewType(position) == TYPE_SYSTEM ? systemBubble : textBubble;
        return bubble.getItemView(false, position, convertView, parent, message, showTime, null);
    }
}
