/*
 * Binds chat messages that carry an image attachment into a photo bubble row in a chat list. The
 * static predicates canHandle and shouldBlur, built on hasAttachment, test a message's text extras
 * and attachments. createView inflates the row and caches its child views in a PhotoViewHolder
 * stored as the view's tag. bindItemData styles the bubble as media or plain content, and
 * bindMedia fills in the blur cover, title and image. Every lookup key comes from a string table
 * that a static initializer decodes once when the class loads, so all of these methods depend on
 * that step having run.
 */
package com.fenterex.view.adapters;

import kik.pikik2ghl.util.UserNames;

import app.model.Candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.chat.theme.ViewStyleHelper;
import kik.pikik2ghl.util.ContentAttachBuilder;
import kik.pikik2ghl.util.ImageCache;
import kik.pikik2ghl.util.MediaStrings;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.widget.BubbleDrawable;
import com.fenterex.cache.MaskedContentPreviewImage;
import kik.pikik2ghl.widget.IconImageView;
import kik.pikik2ghl.widget.MaskedFramelayout;
import kik.pikik2ghl.widget.ProgressWidget;
import app.model.ByteHolder;
import app.model.Label;
import app.crypto.DataStore;

/**
 * Its overrides cast every holder they receive to PhotoViewHolder without checking, so
 * isViewReusable must keep other holder types away.
 */
public final class PhotoContentAdapter extends MessageBubbleAdapter {
   private static final String TorraBex_Credits = "TorraBex courtesy of Cobalt";
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobalt";
   /**
    * Filled by the static block below: entries 1 and 2 are extra keys, 3 and 4 are attachment
    * keys, and 5 and 6 are a remote-config value and its key.
    */
   private static final String[] TorraBex_Encrypted_Strings;

   /**
    * Filled by field injection rather than the constructor; bindMedia passes it to
    * ImageCache.isValidImage.
    */
   @Inject
   DataStore imageUtils;
   /**
    * Holds the same loader that is handed to the superclass, so loadImage can pass it on to the
    * preview image.
    */
   private final ImageLoader imageCache;

   // Decodes the string table in place; entry 0 is left as it is.
   static {
      int index = 1;
      TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Cobalt.", "00020002430024200029", "0002000255002540000500105", "0001600248002370006800124000180024300252000000010500023", "00016002280023900031001010000500225", "0004600247002540000000122000050018200217000010010900018002430017000032001110001500248", "0003500249002280002900105000140022600170000580010000001002280023900073000780002100226002540000600098"};

      for(; index < TorraBex_Encrypted_Strings.length; index++) {
         String encoded = TorraBex_Encrypted_Strings[index];
         String decoded = "";

         // Reads five-digit decimal groups; the bound length - 4 drops any trailing group shorter
         // than five digits, so a 12-digit entry yields two characters (positions 0 and 5 pass, 10
         // fails).
         for(int position = 0; position < encoded.length() - 4; position += 5) {
            char code = (char)Integer.parseInt(encoded.substring(position, position + 5));
            int key;
            // The key cycles with the group number modulo 5: group 0 uses 96, group 1 uses 150,
            // and group 6 wraps back to 150 because 6 % 5 = 1.
            switch(position / 5 % 5) {
            case 1:
               key = 150;
               break;
            case 2:
               key = 138;
               break;
            case 3:
               key = 105;
               break;
            case 4:
               key = 12;
               break;
            case 5:
               key = 15;
               break;
            default:
               key = 96;
            }

            // XORs the group value with its key to get one character; concatenation builds a new
            // String for each character.
            decoded = decoded + Character.toString((char)(key ^ code));
         }

         // Overwrites the entry in place, so only the decoded text remains after class loading.
         TorraBex_Encrypted_Strings[index] = decoded;
      }
   }

   public PhotoContentAdapter(LayoutInflater inflater, Context context, View.OnClickListener listener, View.OnClickListener listener1, ItemCallback callback, ImageLoader imageLoader, MetricsStore metricsStore, BubbleColorManager colorManager) {
      super(inflater, context, listener, listener1, callback, imageLoader, metricsStore, colorManager);
      this.imageCache = imageLoader;
   }

   /**
    * Returns true when an attachment exists under key 3 or key 4; a null item gives false, and
    * both lookups always run.
    */
   private static boolean hasAttachment(kik.app.model.chat.ChatMessageItem item) {
      boolean found;
      if(item == null) {
         found = false;
      } else {
         ByteHolder firstAttachment = item.getAttachment(TorraBex_Encrypted_Strings[3]);
         ByteHolder secondAttachment = item.getAttachment(TorraBex_Encrypted_Strings[4]);
         boolean hasFirst;
         if(firstAttachment != null) {
            hasFirst = true;
         } else {
            hasFirst = false;
         }

         boolean hasSecond;
         if(secondAttachment != null) {
            hasSecond = true;
         } else {
            hasSecond = false;
         }

         found = hasFirst | hasSecond;
      }

      boolean result;
      if(found) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * Makes the preview visible after starting the load, undoing the GONE state that an earlier
    * bind with no image may have left on a reused row.
    */
   private void loadImage(Label image, String imageUrl, PhotoContentAdapter.PhotoViewHolder holder, boolean blurred) {
      holder.contentImage.loadImage(image, imageUrl, this.imageCache, blurred);
      holder.contentImage.setVisibility(0);
   }

   /**
    * Accepts a non-null item whose key-1 extra is empty and which has an attachment: the first
    * branch covers an empty key-2 extra and shouldBlur covers a non-empty one. Example: key2 "x",
    * key1 null, attachment present → noText false, shouldBlur true → true. A null item fails both
    * branches.
    */
   public static boolean canHandle(kik.app.model.chat.ChatMessageItem item) {
      boolean result = false;
      boolean noText;
      if(item != null) {
         String secondaryText = item.getExtra(TorraBex_Encrypted_Strings[1]);
         boolean bothEmpty;
         if(UserNames.isNullOrEmpty(item.getExtra(TorraBex_Encrypted_Strings[2])) && UserNames.isNullOrEmpty(secondaryText)) {
            bothEmpty = true;
         } else {
            bothEmpty = false;
         }

         if(bothEmpty && hasAttachment(item)) {
            noText = true;
         } else {
            noText = false;
         }
      } else {
         noText = false;
      }

      if(noText) {
         result = true;
      } else if(shouldBlur(item)) {
         result = true;
      }

      return result;
   }

   /**
    * True only for a non-null item with a non-empty key-2 extra, an empty key-1 extra and an
    * attachment.
    */
   public static boolean shouldBlur(kik.app.model.chat.ChatMessageItem item) {
      boolean result = false;
      if(item != null) {
         String secondaryText = item.getExtra(TorraBex_Encrypted_Strings[1]);
         boolean titleOnly;
         if(!UserNames.isNullOrEmpty(item.getExtra(TorraBex_Encrypted_Strings[2])) && UserNames.isNullOrEmpty(secondaryText)) {
            titleOnly = true;
         } else {
            titleOnly = false;
         }

         if(titleOnly && hasAttachment(item)) {
            result = true;
         }
      }

      return result;
   }

   @Override
   protected final void bindItemData(Candidate message, ViewHolder viewHolder) {
      // Runs the superclass binding before restyling this row's views.
      super.bindItemData(message, viewHolder);
      PhotoContentAdapter.PhotoViewHolder holder = (PhotoContentAdapter.PhotoViewHolder)viewHolder;
      holder.contentImage.setDrawableAlpha(BubbleDrawable.Side.NONE);
      kik.app.model.chat.ChatMessageItem item = (kik.app.model.chat.ChatMessageItem)kik.app.model.chat.ChatMessageItem.findByType(message, kik.app.model.chat.ChatMessageItem.class);
      holder.attachmentImage.setBackgroundResource(R.xml.forward_background_selector_white);
      // Media items get white text (-1 is opaque white as an ARGB int) with a shadow, over a
      // fixed-height gradient aligned to the image's bottom. Other items get the default received
      // bubble placed below the image.
      boolean isMedia = MediaStrings.isMediaType(item);
      if(isMedia) {
         holder.messageText.setTextColor(-1);
         ViewUtils.applyShadow(holder.messageText, ContentAttachBuilder.TEXT_SHADOW);
         ViewUtils.applyShadow(holder.titleView2, ContentAttachBuilder.TEXT_SHADOW);
         ViewUtils.setLayoutHeight(holder.bubbleView, holder.bubbleView.getResources().getDimensionPixelSize(R.dimen.content_image_gradient_height));
         ViewUtils.alignBottomTo(holder.bubbleView, holder.contentImage);
         holder.bubbleView.setBackgroundResource(R.drawable.content_gradient_grey);
         holder.titleView2.setTextColor(-1);
         holder.messageText.setTextColor(-1);
         // Picks the native share icon only when the remote-config value under key 6 equals entry
         // 5; any other value, including null, selects the standard icon.
         if(TorraBex_Encrypted_Strings[5].equals(this.item.getRemoteConfig().resolveValue(TorraBex_Encrypted_Strings[6]))) {
            holder.attachmentImage.setImageResource(R.drawable.share_icon_native_active);
         } else {
            holder.attachmentImage.setImageResource(R.drawable.share_icon_active);
         }
      } else {
         ViewUtils.applyShadow(holder.messageText, ContentAttachBuilder.NO_SHADOW);
         ViewUtils.applyShadow(holder.titleView2, ContentAttachBuilder.NO_SHADOW);
         ViewUtils.placeBelow(holder.bubbleView, holder.contentImage);
         // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the bubble sizes to its text.
         ViewUtils.setLayoutHeight(holder.bubbleView, -2);
         ViewUtils.hideViews(holder.titleView2);
         ViewStyleHelper.setBackground(holder.bubbleView, this.messageItem.getDefaultReceivedBubble());
         ViewStyleHelper.setTextColor(holder.titleView2, this.messageItem.getDefaultReceivedBubble());
         ViewStyleHelper.setTextColor(holder.messageText, this.messageItem.getDefaultReceivedBubble());
         ViewStyleHelper.setShareIcon(holder.attachmentImage, this.messageItem.getDefaultReceivedBubble(), this.item);
         // Replaces the white forward selector that was set before the branch.
         holder.attachmentImage.setBackgroundResource(R.xml.forward_background_selector);
         holder.contentImage.setMinHeight(KikApplication.dpToPx(40));
      }

      // Outgoing and incoming bubbles pass the same two constants to setOffset in swapped order.
      if(message.isOutgoing()) {
         holder.contentImage.setOffset(RECEIPT_STYLE_SMALL, MAX_RECEIPT_COUNT);
      } else {
         holder.contentImage.setOffset(MAX_RECEIPT_COUNT, RECEIPT_STYLE_SMALL);
      }
   }

   @Override
   protected final void bindMedia(kik.app.model.chat.ChatMessageItem item, ChatBubbleHolder bubbleHolder, boolean blurred) {
      PhotoContentAdapter.PhotoViewHolder holder = (PhotoContentAdapter.PhotoViewHolder)bubbleHolder;
      // Visibility 0 is VISIBLE and 8 is GONE, so the blur cover shows only when blurred is true.
      if(blurred) {
         holder.rootView2.setVisibility(0);
      } else {
         holder.rootView2.setVisibility(8);
      }

      // A null item leaves every other view as the last bind set it.
      if(item != null) {
         byte mediaFlag;
         if(MediaStrings.isMediaType(item)) {
            mediaFlag = 1;
         } else {
            mediaFlag = 0;
         }

         if(mediaFlag != 0) {
            Label preview = (Label)item.getAttachment(TorraBex_Encrypted_Strings[4]);
            // A valid preview under key 4 gets the content overlay and the light gradient; a
            // missing or invalid one gets no overlay and the grey gradient.
            if(ImageCache.isValidImage(this.imageUtils, preview)) {
               holder.contentImage.setOverlayColor(KikApplication.getColorRes(R.color.content_overlay_color));
               holder.bubbleView.setBackgroundResource(R.drawable.content_gradient_light);
            } else {
               holder.contentImage.setOverlayColor(0);
               holder.bubbleView.setBackgroundResource(R.drawable.content_gradient_grey);
            }
         } else {
            // Non-media rows drop the gradient background entirely.
            holder.bubbleView.setBackgroundDrawable(null);
            holder.contentImage.setOverlayColor(0);
         }

         String title = item.getExtra(TorraBex_Encrypted_Strings[2]);
         // Only a null title hides the view; an empty or blank title stays visible and shows empty
         // text after trim.
         if(title != null) {
            holder.titleView2.setVisibility(0);
            holder.titleView2.setMaxLines(2);
            holder.titleView2.setText(title.trim());
         } else {
            holder.titleView2.setVisibility(8);
         }

         Label firstImage = (Label)item.getAttachment(TorraBex_Encrypted_Strings[3]);
         Label secondImage = (Label)item.getAttachment(TorraBex_Encrypted_Strings[4]);
         ImageView contentView;
         // The second image is used only when there is no first attachment, or the first has
         // null text.
         if(secondImage != null && secondImage.getText() != null && (firstImage == null || firstImage.getText() == null)) {
            String imageUrl = item.getUrl();
            this.loadImage(secondImage, imageUrl, holder, blurred);
         } else if(firstImage != null && firstImage.getText() != null) {
            String imageUrl = item.getUrl();
            this.loadImage(firstImage, imageUrl, holder, blurred);
         } else {
            // Clears the bitmap before hiding the view, so a reused row does not keep an earlier
            // message's image.
            contentView = holder.contentImage;
            contentView.setImageBitmap(null);
            contentView = holder.contentImage;
            contentView.setVisibility(8);
         }
      }

   }

   @Override
   protected final View createView(ViewGroup group) {
      // Inflated without being attached to group.
      View view = this.inflater.inflate(R.layout.list_entry_chat_content_photo, group, false);
      PhotoContentAdapter.PhotoViewHolder holder = new PhotoContentAdapter.PhotoViewHolder();
      holder.contentImage = (MaskedContentPreviewImage)view.findViewById(R.id.content_image);
      holder.avatarView = (ContactImageView)view.findViewById(R.id.message_sender_img);
      holder.iconView = (ImageView)view.findViewById(R.id.message_sender_verified_star);
      holder.iconImage = (IconImageView)view.findViewById(R.id.content_app_icon);
      holder.receiptIcon = (ImageView)view.findViewById(R.id.message_receipt_img);
      holder.titleView = (TextView)view.findViewById(R.id.message_timestamp);
      holder.messageText = (TextView)view.findViewById(R.id.content_app_label);
      holder.attachmentImage = (ImageView)view.findViewById(R.id.content_forward_button);
      holder.bubbleView = view.findViewById(R.id.app_name_container);
      holder.retryView = view.findViewById(R.id.error_state_retry);
      holder.errorSelectable = (ImageView)view.findViewById(R.id.error_selectable);
      holder.maskedFrame = (MaskedFramelayout)view.findViewById(R.id.message_bubble);
      holder.titleView2 = (TextView)view.findViewById(R.id.content_title);
      // contentContainer and rootView both point at the inflated row; onBubbleBound searches
      // contentContainer for the progress widget.
      holder.contentContainer = view;
      holder.rootView2 = view.findViewById(R.id.blur_cover);
      holder.rootView = view;
      // Stores the holder as the view's tag.
      view.setTag(holder);
      return view;
   }

   @Override
   protected final boolean isViewReusable(ViewHolder viewHolder) {
      // Returns false for holders of other bubble types, which keeps the unchecked casts in the
      // other overrides from failing.
      return viewHolder instanceof PhotoContentAdapter.PhotoViewHolder;
   }

   @Override
   protected final void onBubbleBound(ChatBubbleHolder bubbleHolder) {
      // Hands this row's retry and error views to its progress widget each time the bubble is
      // bound.
      PhotoContentAdapter.PhotoViewHolder holder = (PhotoContentAdapter.PhotoViewHolder)bubbleHolder;
      ((ProgressWidget)bubbleHolder.contentContainer.findViewById(R.id.progress_widget)).setContentViews(holder.retryView, holder.errorSelectable);
   }

   @Override
   protected final void onBubbleReset(ChatBubbleHolder bubbleHolder) {
      PhotoContentAdapter.PhotoViewHolder holder = (PhotoContentAdapter.PhotoViewHolder)bubbleHolder;
      // Hides the retry view when the bubble resets.
      holder.retryView.setVisibility(8);
   }

   /**
    * Adds the preview image, error view, title and retry view to the base holder fields;
    * createView fills each of them.
    */
   protected static final class PhotoViewHolder extends ChatBubbleHolder {
      private static final String TorraBex_Credits = "TorraBex courtesy of Cobalt";
      private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobalt";
      MaskedContentPreviewImage contentImage;
      ImageView errorSelectable;
      TextView titleView2;
      View retryView;
   }
}
