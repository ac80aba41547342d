/*
 * Renders one system-message row in a list. createView inflates the row layout and stores a
 * SystemMessageViewHolder as the view's tag. isViewReusable lets a recycled view be used only if
 * it carries that holder type. bindItemData then fills the holder from one of three objects taken
 * from the item, checked in a fixed order: label pair, then binding, then counter.
 */
package com.fenterex.view.adapters;

import app.cache.entry.ConflictMarker;

import kik.pikik2ghl.util.UserNames;

import app.cache.entry.Binding;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import kik.app.model.Entry;

import android.content.Context;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.util.ClickableLinkSpan;
import app.model.Contact;
import app.cache.entry.Counter;
public final class SystemMessageAdapter extends ChooserItemAdapterBase {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
	/**
	 * Image loader passed to the avatar view when a label-pair message has a second value to show.
	 */
	private final ImageLoader avatarCache;

    public static final class SystemMessageViewHolder extends ViewHolder {
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvel";
        private static final String TorraBex_Credits = "TorraBex courtesy of Corvel";
        /**
         * The only view this holder adds; the avatar, icon, title and root views come from the
         * base ViewHolder.
         */
        TextView messageText;
    }

    @Override
    protected final void bindItemData(Candidate item, ViewHolder generalViewHolder) {
        // This cast only succeeds because isViewReusable limits recycled views to this holder type
        // and createView always makes one.
        SystemMessageViewHolder holder = (SystemMessageViewHolder) generalViewHolder;
        // Each lookup is cast straight away, so an object of another type under that key would
        // throw ClassCastException.
        ConflictMarker labelPair = (ConflictMarker) ConversationFilter.toItem(item, 7);
        Binding binding = (Binding) ConversationFilter.toItem(item, 4);
        Counter counter = (Counter) ConversationFilter.toItem(item, 14);
        Context context = holder.messageText.getContext();
        // Only the first non-null object is rendered. If all three are null, nothing is set and
        // the row keeps the text and visibility left from its last use.
        if (labelPair != null) {
            holder.messageText.setText(labelPair.getFirst());
            // With no second value there is nothing to show beside the text, so both images are
            // hidden.
            if (UserNames.isNullOrEmpty(labelPair.getSecond())) {
                holder.avatarView.setVisibility(View.GONE);
                holder.iconView.setVisibility(View.GONE);
            } else {
                Contact attributorContact = injectedFragment.makeRecord(item.getTitle(), false);
                // Only a Entry with no name counts. A null contact gives false.
                boolean noName = attributorContact != null && attributorContact instanceof Entry && ((Entry)attributorContact).hasNoName();
                Contact statusUser = callback.onItemSelected(item);
                holder.avatarView.setVisibility(View.VISIBLE);
                // The flag is true only when the contact has a name and statusUser is not
                // highlighted. For example, a named contact with a highlighted statusUser gives
                // false, and so does a contact with no name.
                holder.avatarView.setImageSource(statusUser, this.avatarCache, !(noName || (statusUser != null && statusUser.isHighlighted())));
                ImageView iv = holder.iconView;
                // A reserved name takes precedence and shows the verified icon. Otherwise the icon
                // is shown only when statusUser is non-null and has a photo.
                if (statusUser != null && statusUser.isReservedName()) {
                    iv.setVisibility(View.VISIBLE);
                    iv.setImageResource(Contact.getVerifiedIconRes());
                } else if (statusUser == null || !statusUser.hasPhoto()) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        } else if (binding != null) {
            holder.messageText.setText(binding.getName());
            // Called after setText so the highlight acts on the binding's name; taps on the
            // resulting links go to renderListener.
            applyHashtagHighlight(holder.messageText, this.renderListener);
            holder.avatarView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
        } else if (counter != null) {
            // A count of 1 uses the single-message string. Any other count, such as 3, uses the
            // plural string formatted with that number.
            String decryptErrorMessage = counter.getValue() == 1 ? context.getString(R.string.message_decryption_error_single_message_erased) : context.getString(R.string.message_decryption_error_multiple_messages_erased, new Object[]{Integer.valueOf(counter.getValue())});
            holder.messageText.setText(decryptErrorMessage);
            holder.avatarView.setVisibility(View.GONE);
            holder.iconView.setVisibility(View.GONE);
            // Linkify must run after setText, because it adds spans to the text already in the
            // view. The mask 15 is Linkify.ALL, which covers web, email, phone and map links.
            Linkify.addLinks(holder.messageText, 15);
        }
    }

    /**
     * Link-click listener taken from the constructor and used only for the binding case.
     */
    private ClickableLinkSpan.LinkClickListener renderListener;

    @Override
    protected final boolean isViewReusable(ViewHolder viewHolder) {
        return viewHolder instanceof SystemMessageViewHolder;
    }

    /**
     * The link listener and the avatar cache are kept here. All other arguments go to the base
     * adapter.
     */
    public SystemMessageAdapter(LayoutInflater layoutInflater, Context context, View.OnClickListener profileClickListener, ClickableLinkSpan.LinkClickListener linkClickListener, ItemCallback itemCallback, ImageLoader avatarCache, MetricsStore metricsStore) {
        super(layoutInflater, context, profileClickListener, itemCallback, metricsStore);
        this.avatarCache = avatarCache;
        this.renderListener = linkClickListener;
    }

    @Override
    protected final View createView(ViewGroup viewGroup) {
        // attachToRoot is false so that the list, not the inflater, adds the row to its parent.
        View v = this.inflater.inflate(R.layout.list_entry_chat_system, viewGroup, false);
        SystemMessageViewHolder viewHolder = new SystemMessageViewHolder();
        viewHolder.messageText = (TextView) v.findViewById(R.id.system_message_text);
        viewHolder.avatarView = (ContactImageView) v.findViewById(R.id.system_message_image);
        viewHolder.iconView = (ImageView) v.findViewById(R.id.system_message_image_verified_star);
        viewHolder.titleView = (TextView) v.findViewById(R.id.message_timestamp);
        viewHolder.rootView = v;
        // The tag lets a recycled view give back its holder, which is what isViewReusable tests.
        v.setTag(viewHolder);
        return v;
    }
}
