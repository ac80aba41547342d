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
import kik.pikik2ghl.util.ShareIntentHelper;

/**
 * The chat's message list: one row per message, drawn by the bubble that fits it. Status lines
 * (a label pair attachment) get the system bubble; content messages (pictures, videos, app cards)
 * the content bubble their type calls for; every other message the text bubble.
 */
public class ChatListView extends BaseAdapter {
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_SYSTEM = 1;
    private static final int TYPE_PHOTO = 2;
    private static final int TYPE_FULL_BLEED = 3;
    private static final int TYPE_BANNER = 4;
    private static final int TYPE_ARTICLE = 5;
    /** Attachment kind of a content message, as ChatMessageItem holds it. */
    private static final int KIND_CONTENT = 8;
    /** Attachment kind of a status line, as SystemMessageAdapter reads it. */
    private static final int KIND_STATUS = 7;
    /** A message more than this long after the one above it shows its time. */
    private static final long TIMESTAMP_GAP_MS = 5 * 60 * 1000L;

    private final ChooserItemAdapterBase textBubble;
    private final ChooserItemAdapterBase systemBubble;
    private final ChooserItemAdapterBase[] contentBubbles;
    private List messages = new ArrayList();
    /** Where a tap on a bubble goes (the chat). */
    private final ItemClickActions.ClickHandler clickHandler;

    public ChatListView(LayoutInflater inflater, Context context, View.OnClickListener avatarClickListener,
                        ClickableLinkSpan.LinkClickListener linkClickListener, ChooserItemAdapterBase.ItemCallback itemCallback,
                        ImageLoader imageLoader, ServiceCallbacks smileySource, MetricsStore metrics, BubbleColorManager bubbleColors,
                        ItemClickActions.ClickHandler clickHandler) {
        this.clickHandler = clickHandler;
        textBubble = new ChatMessageItem(inflater, context, avatarClickListener, linkClickListener, itemCallback, imageLoader, smileySource, metrics, bubbleColors);
        systemBubble = new SystemMessageAdapter(inflater, context, avatarClickListener, linkClickListener, itemCallback, imageLoader, metrics);
        // Indexed by view type minus TYPE_PHOTO.
        contentBubbles = new ChooserItemAdapterBase[] {
                new PhotoContentAdapter(inflater, context, avatarClickListener, null, itemCallback, imageLoader, metrics, bubbleColors),
                new FullBleedContentAdapter(inflater, context, avatarClickListener, null, itemCallback, imageLoader, metrics),
                new ContentBannerAdapter(inflater, context, avatarClickListener, null, itemCallback, imageLoader, metrics, bubbleColors),
                new ChatArticleAdapter(inflater, context, avatarClickListener, null, itemCallback, imageLoader, metrics, bubbleColors)};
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
        return 6;
    }

    @Override
    public final int getItemViewType(int position) {
        Candidate message = (Candidate) getItem(position);
        if (ConversationFilter.toItem(message, KIND_STATUS) != null) {
            return TYPE_SYSTEM;
        }
        kik.app.model.chat.ChatMessageItem content = (kik.app.model.chat.ChatMessageItem) ConversationFilter.toItem(message, KIND_CONTENT);
        if (content == null) {
            return TYPE_TEXT;
        }
        switch (ShareIntentHelper.resolveContentType(content)) {
            case SPECIAL:
                return TYPE_FULL_BLEED;
            case BANNER:
                return TYPE_BANNER;
            case SUPPORTED:
                return PhotoContentAdapter.canHandle(content) ? TYPE_PHOTO : TYPE_ARTICLE;
            default:
                // Unknown apps' content shows as an article, which asks for an update when needed.
                return TYPE_ARTICLE;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Candidate message = (Candidate) getItem(position);
        Candidate previous = (Candidate) getItem(position - 1);
        boolean showTime = previous == null || message.getTimestamp() - previous.getTimestamp() > TIMESTAMP_GAP_MS;
        int type = getItemViewType(position);
        ChooserItemAdapterBase bubble = type == TYPE_SYSTEM ? systemBubble : type == TYPE_TEXT ? textBubble : contentBubbles[type - TYPE_PHOTO];
        return bubble.getItemView(false, position, convertView, parent, message, showTime, clickHandler);
    }
}
