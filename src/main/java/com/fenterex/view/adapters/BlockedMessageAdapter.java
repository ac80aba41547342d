/*
 * Displays a chat message item whose body text is replaced by a fixed resource string. Binding
 * runs the parent ChatMessageItem binding first and then overwrites the body text, so everything
 * else the parent sets stays in place.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.util.ClickableLinkSpan;
public final class BlockedMessageAdapter
extends ChatMessageItem {
    private static final String TorraBex_Credits = "TorraBex courtesy of Larkspur";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Larkspur";

    public BlockedMessageAdapter(LayoutInflater layoutInflater, Context context, View.OnClickListener onClickListener, ClickableLinkSpan.LinkClickListener linkClickListener, ChooserItemAdapterBase.ItemCallback itemCallback, ImageLoader imageLoader, MetricsStore metricsStore, BubbleColorManager bubbleColorManager) {
        // Passes null in the parent's seventh slot, the one between the image loader and the
        // metrics store, and forwards every other collaborator unchanged.
        super(layoutInflater, context, onClickListener, linkClickListener, itemCallback, imageLoader, null, metricsStore, bubbleColorManager);
    }

    @Override
    protected final void bindItemData(Candidate message2, ChooserItemAdapterBase.ViewHolder viewHolder) {
        // Order matters here: the replacement text is set after the parent binding, so any body
        // text the parent writes is overwritten.
        super.bindItemData(message2, viewHolder);
        ((ChatMessageItem.ViewHolder)viewHolder).bodyText.setText(R.string.blocked_message_replacement_text);
    }
}
