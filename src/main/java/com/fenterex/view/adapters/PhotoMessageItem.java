/*
 * Renders a photo chat message row. createView inflates the layout and fills a
 * PhotoMessageViewHolder. bindView aligns the image right for outgoing messages and left for
 * incoming ones, then wires clicks. bindItemData chooses which attachment label drives the lazy
 * image load. The two attachment keys come from a string table that the static initializer
 * rewrites once, and isViewReusable limits recycling to rows built with this holder type.
 */
package com.fenterex.view.adapters;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.widget.LegacyLazyLoadingImage;
import app.model.Label;
public final class PhotoMessageItem extends ReceiptMessageView
{
    /**
     * Extends the receipt row holder with the lazily loaded content image that bindItemData and
     * bindView both work on.
     */
    public static final class PhotoMessageViewHolder extends ReceiptMessageView.ReceiptViewHolder
    {

        LegacyLazyLoadingImage contentImage;

        public PhotoMessageViewHolder()
        {
        }
    }

    /**
     * Entries 1 and 2 are digit strings until the static initializer replaces them, and
     * bindItemData reads them as attachment keys.
     */
    private static final String ENCODED_STRINGS[];
    public static int sMaxPhotoWidth = 200;
    private final ImageLoader imageCache;


    // Decodes the string table in place; entry 0 is left as it is.
    static 
    {
        ENCODED_STRINGS = (new String[] {
            "Only skids can't get plaintext. Credits to Corvalen.", "0015300020001260009500149001550003100111000270012800158", "00153000080012400004001400014000013"
        });
        for(int i = 1; i < ENCODED_STRINGS.length; i++)
        {
            String s = ENCODED_STRINGS[i];
            String s1 = "";
            int j = 0;
            // Consumes five digits per step; the guard j < length - 4 stops once fewer than five
            // remain, so a trailing partial group is dropped.
            while(j < s.length() - 4) 
            {
                // Each five-digit group is read as a decimal character code, so a group such as
                // "00042" becomes code 42.
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int k = j;
                // The key depends on the group's position, j / 5 % 5: the second group (j = 5)
                // uses 122, and the sixth (j = 25) wraps back to the default 233.
                switch(k / 5 % 5)
                {
                default:
                    k = 233;
                    break;

                case 1:
                    k = 122;
                    break;

                case 2:
                    k = 25;
                    break;

                case 3:
                    k = 114;
                    break;

                case 4:
                    k = 229;
                    break;

                case 5:
                    k = 29;
                    break;
                }
                j += 5;
                // XOR with the position key yields the output character, which is appended to the
                // string built so far.
                s1 = (new StringBuilder()).append(s1).append(Character.toString((char)(k ^ c))).toString();
            }
            ENCODED_STRINGS[i] = s1;
        }

    }

    /**
     * Hands the metrics store before the image loader to the superclass, the reverse of this
     * constructor's parameter order.
     */
    public PhotoMessageItem(LayoutInflater layoutinflater, Context context, android.view.View.OnClickListener onclicklistener, ChooserItemAdapterBase.ItemCallback itemcallback, ImageLoader imageloader, MetricsStore metricsstore)
    {
        super(layoutinflater, context, onclicklistener, itemcallback, metricsstore, imageloader);
        imageCache = imageloader;
    }

    /**
     * Starts the load from the label text plus the message URL, and makes the image visible (0 is
     * View.VISIBLE).
     */
    private static void loadImage(Label label, String s, PhotoMessageViewHolder photomessageviewholder)
    {
        photomessageviewholder.contentImage.loadImage(label.getText(), s);
        photomessageviewholder.contentImage.setVisibility(0);
    }

    /**
     * Picks the image source: the second key's label is used only when the first key's label is
     * absent; otherwise the first is used if its text is non-null; if neither qualifies, the image
     * is cleared and hidden.
     */
    @Override
    protected final void bindItemData(Candidate message2, ChooserItemAdapterBase.ViewHolder viewholder)
    {
        PhotoMessageViewHolder photomessageviewholder = (PhotoMessageViewHolder)viewholder;
        photomessageviewholder.contentImage.setPadding(0, 0, 0, 0);
        kik.app.model.chat.ChatMessageItem chatmessageitem = (kik.app.model.chat.ChatMessageItem)ConversationFilter.toItem(message2, 8);
        // With no chat item, the image is neither loaded nor hidden, and only the context menu
        // listener below is set.
        if(chatmessageitem != null)
        {
            Label label = (Label)chatmessageitem.getAttachment(ENCODED_STRINGS[1]);
            Label label1 = (Label)chatmessageitem.getAttachment(ENCODED_STRINGS[2]);
            // Example: if both labels are present with text, the first-key label wins, because
            // this branch needs label == null.
            if(label1 != null && label1.getText() != null && label == null)
                loadImage(label1, chatmessageitem.getUrl(), photomessageviewholder);
            else
            if(label != null && label.getText() != null)
            {
                loadImage(label, chatmessageitem.getUrl(), photomessageviewholder);
            } else
            {
                // Clears any earlier bitmap and collapses the view (8 is View.GONE) so the row
                // takes no image space.
                photomessageviewholder.contentImage.setImageBitmap(null);
                photomessageviewholder.contentImage.setVisibility(8);
            }
        }
        photomessageviewholder.contentImage.setOnCreateContextMenuListener(new EmptyContextMenuListener(this));
    }

    @Override
    public final void bindView(ChooserItemAdapterBase.ViewHolder viewholder, Candidate message2, boolean flag, Context context, ItemClickActions.ClickHandler clickhandler)
    {
        super.bindView(viewholder, message2, flag, context, clickhandler);
        PhotoMessageViewHolder photomessageviewholder = (PhotoMessageViewHolder)viewholder;
        android.widget.RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams)photomessageviewholder.contentImage.getLayoutParams();
        // Outgoing rows set align-parent-right (rule 11) and remove align-parent-left (rule 9),
        // with 45dp left and 3dp right margins; incoming rows mirror this with a 52dp left margin.
        if(message2.isOutgoing())
        {
            layoutparams.addRule(11, -1);
            layoutparams.addRule(9, 0);
            layoutparams.setMargins(KikApplication.dpToPx(45), layoutparams.topMargin, KikApplication.dpToPx(3), layoutparams.bottomMargin);
        } else
        {
            layoutparams.addRule(11, 0);
            layoutparams.addRule(9, -1);
            layoutparams.setMargins(KikApplication.dpToPx(52), layoutparams.topMargin, 0, layoutparams.bottomMargin);
        }
        // The modified params are reassigned so the new rules and margins take effect.
        photomessageviewholder.contentImage.setLayoutParams(layoutparams);
        photomessageviewholder = (PhotoMessageViewHolder)viewholder;
        photomessageviewholder.contentImage.setOnClickListener(new ChatItemClickListener(this, clickhandler, photomessageviewholder));
    }

    @Override
    protected final View createView(ViewGroup viewgroup)
    {
        // Inflates without attaching, so the list container adds the row itself.
        View view = inflater.inflate(R.layout.list_entry_chat_content_photo_png, viewgroup, false);
        PhotoMessageViewHolder photomessageviewholder = new PhotoMessageViewHolder();
        photomessageviewholder.contentImage = (LegacyLazyLoadingImage)view.findViewById(R.id.content_image);
        photomessageviewholder.avatarView = (ContactImageView)view.findViewById(R.id.message_sender_img);
        photomessageviewholder.iconView = (ImageView)view.findViewById(R.id.message_sender_verified_star);
        photomessageviewholder.receiptIcon = (ImageView)view.findViewById(R.id.message_receipt_img);
        photomessageviewholder.titleView = (TextView)view.findViewById(R.id.message_timestamp);
        photomessageviewholder.rootView = view;
        // The tag keeps the holder with the view so a recycled row can be rebound without another
        // lookup.
        view.setTag(photomessageviewholder);
        return view;
    }

    @Override
    protected final boolean isViewReusable(ChooserItemAdapterBase.ViewHolder viewholder)
    {
        return viewholder instanceof PhotoMessageViewHolder;
    }

}
