/*
 * Renders chat messages that carry either of two specific attachments as a banner: a preview image
 * under a tint overlay, with a white, shadowed title. The static initializer turns the last two
 * entries of the string table into the attachment keys. canHandle checks a message for either key.
 * createView inflates the banner layout into a ViewHolder stored as the view's tag, and bindMedia
 * and bindItemData fill that holder after the parent adapter has done its own binding.
 * isViewReusable limits recycling to holders of exactly this class's type.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ContentPreviewImageView;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.util.ContentAttachBuilder;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.widget.IconImageView;
import kik.pikik2ghl.widget.MaskedFramelayout;
import app.model.Label;
import app.crypto2.TextUtils2;

public final class ContentBannerAdapter extends ChatArticleAdapter
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can\'t get plaintext. Credits to Quillmark.", "0014400246001250023900082001460025300108001710007100151", "00144002340012700180000750013300239" };
    
    static {
        // Decodes each entry after the first: 5-digit chunks XOR'd with a position-dependent key
        for (int i = 1; i < ContentBannerAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            String s = ContentBannerAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String string = "";
            int n = 0;
            // The bound of length minus 4 reads only whole 5-digit chunks: a 15-digit entry yields
            // 3 characters, and trailing digits fewer than 5 are dropped.
            while (n < -4 + s.length()) {
                final char c = (char)Integer.parseInt(s.substring(n, n + 5));
                final int n2 = n + 1;
                int n3 = 0;
                // The key cycles with the chunk index modulo 5: chunk 0 uses 224, chunk 1 uses
                // 152, chunk 2 uses 26, chunk 3 uses 194, chunk 4 uses 34, and chunk 5 wraps back
                // to 224.
                switch (n / 5 % 5) {
                    default: {
                        n3 = 224;
                        break;
                    }
                    case 1: {
                        n3 = 152;
                        break;
                    }
                    case 2: {
                        n3 = 26;
                        break;
                    }
                    case 3: {
                        n3 = 194;
                        break;
                    }
                    case 4: {
                        n3 = 34;
                        break;
                    }
                    case 5: {
                        n3 = 119;
                        break;
                    }
                }
                // Since n2 is n + 1, this moves n forward by exactly 5, to the start of the next
                // chunk.
                n = n2 + 4;
                string += Character.toString((char)(c ^ n3));
            }
            ContentBannerAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = string;
        }
    }
    
    public ContentBannerAdapter(final LayoutInflater inflater, final Context context, final View.OnClickListener onClickListener, final View.OnClickListener onClickListener2, final ChooserItemAdapterBase.ItemCallback itemCallback, final ImageLoader imageLoader, final MetricsStore metricsStore, final BubbleColorManager bubbleColorManager) {
        super(inflater, context, onClickListener, onClickListener2, itemCallback, imageLoader, metricsStore, bubbleColorManager);
    }
    
    /**
     * Shared by both attachment branches of bindMedia: loads the preview through the adapter's
     * cache manager with the message URL and the caller's flag, then makes the image visible again
     * in case a recycled row had hidden it.
     */
    private void bindContent(final Label label, final String s, final ViewHolder viewHolder, final boolean b) {
        viewHolder.contentImage.loadImage(label, s, this.cacheManager, b);
        ViewUtils.showViews(viewHolder.contentImage);
    }
    
    /**
     * True when the message carries either decoded attachment key; a null message gives false.
     */
    public static boolean canHandle(final kik.app.model.chat.ChatMessageItem chatMessageItem) {
        boolean b = false;
        if (chatMessageItem != null) {
            b = (chatMessageItem.getAttachment(ContentBannerAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]) != null || chatMessageItem.getAttachment(ContentBannerAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]) != null || b);
        }
        return b;
    }

    @Override
    protected final void bindMedia(final kik.app.model.chat.ChatMessageItem chatMessageItem, final MessageBubbleAdapter.ChatBubbleHolder chatBubbleHolder, final boolean b) {
        // The parent binding runs first, so this override only adjusts the content image and its
        // tint.
        super.bindMedia(chatMessageItem, chatBubbleHolder, b);
        if (chatBubbleHolder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder)chatBubbleHolder;
            final Label label = (Label)chatMessageItem.getAttachment(ContentBannerAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            final Label label2 = (Label)chatMessageItem.getAttachment(ContentBannerAdapter.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            // The second attachment is used only when the first is absent. If both exist the first
            // wins, and if the first then has null text the image is hidden.
            if (label2 != null && label2.getText() != null && label == null) {
                this.bindContent(label2, chatMessageItem.getUrl(), viewHolder, b);
            }
            else if (label != null && label.getText() != null) {
                this.bindContent(label, chatMessageItem.getUrl(), viewHolder, b);
            }
            else {
                // Hiding matters because holders are recycled and could still show an earlier
                // message's image.
                ViewUtils.hideViews(viewHolder.contentImage);
            }
            int colorRes;
            // The overlay colour is applied only while a title is shown; with a null or empty
            // title a zero resource is passed instead.
            if (!TextUtils2.isNullOrEmpty(viewHolder.titleView3.getText())) {
                colorRes = KikApplication.getColorRes(R.color.banner_overlay_color);
            }
            else {
                colorRes = 0;
            }
            viewHolder.contentImage.setDrawableTint(colorRes);
        }
    }
    
    @Override
    protected final View createView(final ViewGroup viewGroup) {
        // attachToRoot is false, so the list adds the row to the parent itself.
        final View inflate = this.inflater.inflate(R.layout.list_entry_chat_content_banner, viewGroup, false);
        final ViewHolder tag = new ViewHolder();
        tag.contentImage = (ContentPreviewImageView)inflate.findViewById(R.id.content_image);
        tag.avatarView = (ContactImageView)inflate.findViewById(R.id.message_sender_img);
        tag.iconView = (ImageView)inflate.findViewById(R.id.message_sender_verified_star);
        tag.iconImage = (IconImageView)inflate.findViewById(R.id.content_app_icon);
        tag.receiptIcon = (ImageView)inflate.findViewById(R.id.message_receipt_img);
        tag.titleView = (TextView)inflate.findViewById(R.id.message_timestamp);
        tag.contentText = (TextView)inflate.findViewById(R.id.content_text);
        tag.titleView3 = (TextView)inflate.findViewById(R.id.content_title);
        tag.messageText = (TextView)inflate.findViewById(R.id.content_app_label);
        tag.attachmentImage = (ImageView)inflate.findViewById(R.id.content_forward_button);
        tag.bubbleView = inflate.findViewById(R.id.app_name_container);
        // The inflated root serves as both the content container and the root view.
        tag.contentContainer = inflate;
        tag.retryButton = inflate.findViewById(R.id.error_state_retry);
        tag.errorSelectable = (ImageView)inflate.findViewById(R.id.error_selectable);
        tag.rootView2 = inflate.findViewById(R.id.blur_cover);
        tag.maskedFrame = (MaskedFramelayout)inflate.findViewById(R.id.message_bubble);
        tag.rootView = inflate;
        // Storing the holder as the tag is how later binding finds it for a recycled view.
        inflate.setTag(tag);
        return inflate;
    }
    
    @Override
    protected final void bindItemData(final Candidate message2, final ChooserItemAdapterBase.ViewHolder viewHolder) {
        super.bindItemData(message2, viewHolder);
        // This cast assumes every holder reaching here was built by this adapter's createView.
        final ViewHolder viewHolder2 = (ViewHolder)viewHolder;
        // -1 is the ARGB int 0xFFFFFFFF, opaque white, and the shadow keeps the title readable
        // over the image.
        viewHolder2.titleView3.setTextColor(-1);
        ViewUtils.applyShadow(viewHolder2.titleView3, ContentAttachBuilder.TEXT_SHADOW);
    }
    
    @Override
    protected final boolean isViewReusable(final ChooserItemAdapterBase.ViewHolder viewHolder) {
        // The exact class match, not instanceof, means a holder of any other class, subclasses
        // included, is rebuilt rather than rebound; null is never reusable.
        return viewHolder != null && viewHolder.getClass().equals(ViewHolder.class);
    }
    
    @Override
    protected final int getThumbnailSize() {
        return 255;
    }
    
    /**
     * Adds only the preview image field to the parent holder; as a non-static inner class, each
     * instance is tied to the adapter that created it.
     */
    private class ViewHolder extends ChatArticleAdapter.ViewHolder
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
        ContentPreviewImageView contentImage;
        
        private ViewHolder() {
            super();
        }
    }
}
