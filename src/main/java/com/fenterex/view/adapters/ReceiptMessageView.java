/*
 * Binds one chooser row so that outgoing items show a delivery-state icon and incoming items show
 * the sender's avatar plus an optional badge. bindView first lets the base adapter bind the shared
 * views, then branches on candidate.isOutgoing(). The outgoing branch picks a drawable from
 * candidate.getSequence(). The incoming branch resolves a Contact through the callback and passes
 * it, with the image cache given to the constructor, to the avatar view.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

import kik.app.model.Entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.ViewUtils;
import app.model.Contact;
/**
 * Abstract row adapter; every holder passed to bindView must be a ReceiptViewHolder.
 */
public abstract class ReceiptMessageView extends ChooserItemAdapterBase {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Both values are computed once when the class loads, turning 5 dp and 1 dp into device pixels
     * through KikApplication.dpToPx.
     */
    static final int MAX_RECEIPT_COUNT = KikApplication.dpToPx(5);
    static final int RECEIPT_STYLE_SMALL = KikApplication.dpToPx(1);
    /**
     * Set once in the constructor and handed to every avatar bind.
     */
    private final ImageLoader cache;

    /**
     * Adds the receipt icon to the base holder's avatar and icon views.
     */
    public static class ReceiptViewHolder extends ViewHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
        /**
         * Shown for outgoing rows; incoming rows make it invisible.
         */
        ImageView receiptIcon;
    }

    @Override
    public void bindView(ViewHolder holder, Candidate candidate, boolean isSelected, Context context, ItemClickActions.ClickHandler clickHandler) {
        Contact lookUpFromUsername;
        ImageView icon;
        super.bindView(holder, candidate, isSelected, context, clickHandler);
        // A holder of another ViewHolder type throws ClassCastException here, while a null holder
        // passes the cast and is stopped by the check below.
        ReceiptViewHolder itemholder = (ReceiptViewHolder) holder;
        if (itemholder != null && candidate != null) {
            if (candidate.isOutgoing()) {
                ViewUtils.hideViews(itemholder.avatarView, itemholder.iconView);
                ViewUtils.showViews(itemholder.receiptIcon);
                // Only the exact values 200, 300, 400, 500 and 600 get their own drawable; any
                // other sequence, such as 0 or 250, falls to the dot.
                switch (candidate.getSequence()) {
                    case 200:
                        itemholder.receiptIcon.setImageResource(R.drawable.receipt_sent);
                        break;
                    case 300:
                        itemholder.receiptIcon.setImageResource(R.drawable.receipt_pushed);
                        break;
                    case 400:
                        itemholder.receiptIcon.setImageResource(R.drawable.receipt_delivered);
                        break;
                    case 500:
                        itemholder.receiptIcon.setImageResource(R.drawable.receipt_read);
                        break;
                    case 600:
                        itemholder.receiptIcon.setImageResource(R.drawable.receipt_error);
                        break;
                    default:
                        itemholder.receiptIcon.setImageResource(R.drawable.receipt_dot);
                        break;
                }
            } else {
                ViewUtils.makeInvisible(itemholder.receiptIcon);
                ViewUtils.showViews(itemholder.avatarView);
                // This lookup only feeds the hasNoName test, because the variable is replaced on
                // the next line.
                lookUpFromUsername = injectedFragment.makeRecord(candidate.getTitle(), false);
                boolean hasNoName = (lookUpFromUsername instanceof Entry) && ((Entry) lookUpFromUsername).hasNoName();
                lookUpFromUsername = callback.onItemSelected(candidate);
                // the avatar flag is only set when the sender has a name and the contact is not highlighted
                boolean z = !hasNoName && (lookUpFromUsername == null || !lookUpFromUsername.isHighlighted());
                // For example, a named sender whose contact is not highlighted passes true, and a
                // null contact from the callback also passes true unless the looked-up entry has
                // no name.
                itemholder.avatarView.setImageSource(lookUpFromUsername, this.cache, z);
                if (lookUpFromUsername != null) {
                    hasNoName = lookUpFromUsername.isReservedName();
                    // A reserved name gets the verified icon; a contact with a photo but no
                    // reserved name shows iconView with whatever image it already holds.
                    if (hasNoName || lookUpFromUsername.hasPhoto()) {
                        icon = itemholder.iconView;
                        if (hasNoName) {
                            icon.setImageResource(Contact.getVerifiedIconRes());
                        }
                        ViewUtils.showViews(icon);
                        // Returning here skips the hide below, so the badge stays visible.
                        return;
                    }
                }
                // Reached when the contact is null or has neither a reserved name nor a photo.
                ViewUtils.hideViews(itemholder.iconView);
            }
        }
    }

    public ReceiptMessageView(LayoutInflater layoutInflater, Context context, View.OnClickListener listener, ItemCallback callback, MetricsStore metrics, ImageLoader cache) {
        super(layoutInflater, context, listener, callback, metrics);
        this.cache = cache;
    }
}
