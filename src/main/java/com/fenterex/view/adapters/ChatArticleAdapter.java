/*
 * Binds chat messages that carry an article-style payload into a bubble row with a title, a
 * content text, an app label and a share icon. createView inflates the row once and stores a
 * ViewHolder on it; the base adapter then calls bindItemData and bindMedia to fill and colour it,
 * and onBubbleBound and onBubbleReset to wire or clear the retry state. The extra keys used for
 * the title and content lookups are rebuilt from digit strings in the static initializer when the
 * class loads. The platform SDK level is also read there, once.
 */
package com.fenterex.view.adapters;

import kik.pikik2ghl.util.UserNames;

import app.model.Candidate;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.theme.ThemeColor;
import kik.pikik2ghl.chat.theme.ViewStyleHelper;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.widget.IconImageView;
import kik.pikik2ghl.widget.MaskedFramelayout;
import kik.pikik2ghl.widget.ProgressWidget;
public class ChatArticleAdapter extends MessageBubbleAdapter {
    /**
     * Kept here as well as passed to the superclass constructor, so this subclass can reach the
     * loader directly.
     */
    protected final ImageLoader cacheManager;

    /**
     * Adds the article's own views to the shared bubble holder; createView fills every field, and
     * the casts in the bound methods rely on that.
     */
    protected class ViewHolder extends MessageBubbleAdapter.ChatBubbleHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
        TextView contentText;
        View retryButton;
        TextView titleView3;
        ImageView errorSelectable;
    }

    @Override // com.fenterex.view.adapters.MessageBubbleAdapter
    protected void bindMedia(kik.app.model.chat.ChatMessageItem item, MessageBubbleAdapter.ChatBubbleHolder viewHolder, boolean showImages) {
        // The cast only succeeds because isViewReusable accepts only holders of exactly this
        // class.
        ViewHolder holder = (ViewHolder) viewHolder;
        if (showImages) {
            holder.rootView2.setVisibility(View.VISIBLE);
        } else {
            holder.rootView2.setVisibility(View.GONE);
        }
        // Reads the content extra using the key decoded into index 1 of the table.
        String content = item.getExtra(encryptedStrings[1]);
        // Before ICE_CREAM_SANDWICH, ellipsizing is cleared on both text views, so long text is
        // not shortened with an ellipsis.
        if (sdkVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            holder.contentText.setEllipsize(null);
            holder.titleView3.setEllipsize(null);
        }
        // Content has three outcomes: non-empty text is shown trimmed; otherwise an
        // update-required notice is shown if the message needs a newer version; otherwise the view
        // is hidden.
        if (!UserNames.isNullOrEmpty(content)) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(content.trim());
        } else if (kik.app.model.chat.ChatMessageItem.isUpdateRequired(item.getRequiredVersion())) {
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(R.string.desc_update_required);
        } else {
            holder.contentText.setVisibility(View.GONE);
        }
        // Uses the key decoded into index 2 of the table; a title has no fallback text, unlike the
        // content.
        String title = item.getExtra(encryptedStrings[2]);
        if (!UserNames.isNullOrEmpty(title)) {
            holder.titleView3.setVisibility(View.VISIBLE);
            holder.titleView3.setText(title.trim());
            // Returning here skips the GONE call below, which only applies when the title is null
            // or empty.
            return;
        }
        holder.titleView3.setVisibility(View.GONE);
    }

    @Override // com.fenterex.view.adapters.MessageBubbleAdapter, com.fenterex.view.adapters.ChooserItemAdapterBase
    protected void bindItemData(Candidate message, ChooserItemAdapterBase.ViewHolder holder) {
        ThemeColor themeColor;
        // Runs the shared binding first; everything after it only overrides padding, margins and
        // colours.
        super.bindItemData(message, holder);
        ViewHolder mviewHolder = (ViewHolder) holder;
        // Mirrors the layout by direction: outgoing rows pad the bubble on the right and indent
        // the texts on the left, while incoming rows do the reverse, with MAX_RECEIPT_COUNT as the
        // amount in both cases.
        if (message.isOutgoing()) {
            mviewHolder.bubbleView.setPadding(0, 0, MAX_RECEIPT_COUNT, 0);
            ViewUtils.marginsOf(mviewHolder.contentText).setLeftMargin(MAX_RECEIPT_COUNT).setRightMargin(0);
            ViewUtils.marginsOf(mviewHolder.titleView3).setLeftMargin(MAX_RECEIPT_COUNT).setRightMargin(0);
        } else {
            mviewHolder.bubbleView.setPadding(MAX_RECEIPT_COUNT, 0, 0, 0);
            ViewUtils.marginsOf(mviewHolder.contentText).setLeftMargin(0).setRightMargin(MAX_RECEIPT_COUNT);
            ViewUtils.marginsOf(mviewHolder.titleView3).setLeftMargin(0).setRightMargin(MAX_RECEIPT_COUNT);
        }
        // Outgoing messages use the current bubble theme; incoming ones use the default sent
        // bubble. This one colour then drives the share icon, the background and every text colour
        // below.
        ThemeColor themeColor2 = this.messageItem.getDefaultSentBubble();
        if (message.isOutgoing()) {
            themeColor = this.messageItem.getCurrentBubble();
        } else {
            themeColor = themeColor2;
        }
        ViewStyleHelper.setShareIcon(mviewHolder.attachmentImage, themeColor, this.item);
        ViewStyleHelper.setBackground(mviewHolder.maskedFrame, themeColor);
        mviewHolder.messageText.setTextColor(themeColor.getArgb());
        mviewHolder.titleView3.setTextColor(themeColor.getArgb());
        mviewHolder.contentText.setTextColor(themeColor.getArgb());
        // Both the text alpha and the link alpha come from getThumbnailSize, so a subclass that
        // overrides it changes both together.
        ViewUtils.setTextAlpha(mviewHolder.contentText, getThumbnailSize());
        mviewHolder.contentText.setLinkTextColor(themeColor.getArgb());
        ViewUtils.setLinkTextAlpha(mviewHolder.contentText, getThumbnailSize());
    }

    public ChatArticleAdapter(LayoutInflater inflater, Context context, View.OnClickListener messageClickListener, View.OnClickListener deleteListener, ChooserItemAdapterBase.ItemCallback callback, ImageLoader cacheManager, MetricsStore metricsStore, BubbleColorManager bubbleColorManager) {
        super(inflater, context, messageClickListener, deleteListener, callback, cacheManager, metricsStore, bubbleColorManager);
        this.cacheManager = cacheManager;
    }

    /**
     * Returns a fixed 165, which bindItemData passes as the alpha for the content text and its
     * links.
     */
    protected int getThumbnailSize() {
        return 165;
    }

    @Override // com.fenterex.view.adapters.ChooserItemAdapterBase
    protected View createView(ViewGroup viewGroup) {
        // Inflates without attaching to the parent (false), because the list attaches the returned
        // row itself.
        View result = this.inflater.inflate(R.layout.list_entry_chat_article, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.avatarView = (ContactImageView) result.findViewById(R.id.message_sender_img);
        viewHolder.iconView = (ImageView) result.findViewById(R.id.message_sender_verified_star);
        viewHolder.iconImage = (IconImageView) result.findViewById(R.id.content_app_icon);
        viewHolder.receiptIcon = (ImageView) result.findViewById(R.id.message_receipt_img);
        viewHolder.titleView = (TextView) result.findViewById(R.id.message_timestamp);
        viewHolder.contentText = (TextView) result.findViewById(R.id.content_text);
        viewHolder.titleView3 = (TextView) result.findViewById(R.id.content_title);
        viewHolder.messageText = (TextView) result.findViewById(R.id.content_app_label);
        viewHolder.attachmentImage = (ImageView) result.findViewById(R.id.content_forward_button);
        viewHolder.bubbleView = result.findViewById(R.id.app_name_container);
        // The whole row serves as both contentContainer and rootView; onBubbleBound later searches
        // contentContainer for the progress widget.
        viewHolder.contentContainer = result;
        viewHolder.retryButton = result.findViewById(R.id.error_state_retry);
        viewHolder.errorSelectable = (ImageView) result.findViewById(R.id.error_selectable);
        viewHolder.rootView2 = result.findViewById(R.id.blur_cover);
        viewHolder.maskedFrame = (MaskedFramelayout) result.findViewById(R.id.message_bubble);
        viewHolder.rootView = result;
        // Stores the holder on the row's tag so it travels with the view when the row is reused.
        result.setTag(viewHolder);
        return result;
    }

    @Override // com.fenterex.view.adapters.ChooserItemAdapterBase
    protected boolean isViewReusable(ChooserItemAdapterBase.ViewHolder holder) {
        // Requires an exact class match, so a holder from a subclass or a different bubble type is
        // rejected and a fresh view is created.
        return holder != null && holder.getClass().equals(ViewHolder.class);
    }

    @Override // com.fenterex.view.adapters.MessageBubbleAdapter
    protected final void onBubbleBound(MessageBubbleAdapter.ChatBubbleHolder holder) {
        // Hands the retry button and error image to the row's progress widget each time a bubble
        // is bound, so that widget controls them.
        ViewHolder mHolder = (ViewHolder) holder;
        ((ProgressWidget) mHolder.contentContainer.findViewById(R.id.progress_widget)).setContentViews(mHolder.retryButton, mHolder.errorSelectable);
    }

    @Override // com.fenterex.view.adapters.MessageBubbleAdapter
    protected final void onBubbleReset(MessageBubbleAdapter.ChatBubbleHolder holder) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Hides the retry button on reset, so a reused row does not carry over a previous
        // message's error state.
        viewHolder.retryButton.setVisibility(View.GONE);
    }

    /**
     * Filled in by the static initializer; bindMedia reads indices 1 and 2 as extra keys.
     */
    private static final String[] encryptedStrings;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

    /**
     * Holds Build.VERSION.SDK_INT, captured once at class load and checked in bindMedia.
     */
    private static final int sdkVersion;

    static  {
        encryptedStrings = new String[] { "Only skids can't get plaintext. Credits to Corvane.",
                "00015000750002400003",
                "0001500071000200002700119" };

        // Each encoded character is five decimal digits, XORed with a key picked by its position
        for (int i = 1; i < encryptedStrings.length; ++i) {
            // Decoding starts at index 1, so entry 0 is left unchanged.
            String enc = encryptedStrings[i];
            String dec = "";
            // Reads one five-digit group per step. The condition length minus 4 stops before a
            // trailing group with fewer than five digits, so a 20-digit string yields four
            // characters.
            for (int j = 0; j < enc.length() - 4; j += 5) {
                char e = (char)Integer.parseInt(enc.substring(j, j + 5));
                char k;
                // The key depends on the group's position: j = 10 is group 2, which selects 96;
                // group 5 wraps back to position 0.
                switch ((j / 5) % 5) {
                    case 0:
                        k = 123;
                        break;
                    case 1:
                        k = 46;
                        break;
                    case 2:
                        k = 96;
                        break;
                    case 3:
                        k = 119;
                        break;
                    case 4:
                        k = 18;
                        break;
                    case 5:
                        k = 16;
                        break;
                    default:
                        k = 123;
                        break;
                }
                // XOR is its own inverse, so applying the same key to the parsed group gives back
                // the original character code.
                char d = (char) (e ^ k);
                dec += Character.toString(d);
            }
            // Overwrites the digit string in place, so later lookups get the decoded key rather
            // than the digits.
            encryptedStrings[i] = dec;
        }

        sdkVersion = Build.VERSION.SDK_INT;
    }
}
