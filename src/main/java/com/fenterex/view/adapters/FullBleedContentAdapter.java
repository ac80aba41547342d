/*
 * Shows chat messages that carry a ChatMessageItem as a full-bleed image row with an app label, a
 * forward button and an optional progress widget. createView builds each row through
 * inflateViewHolder, bindView places the masked bubble by message direction and sets click
 * handlers, and bindItemData fills image, progress, forward and label state from the item's
 * extras, attachments and remote config. Selection is gated by canSelectItem, which needs
 * markReady to have set ready and reads seenIds, a set that onItemChosen adds to under the same
 * lock and that setSeenIds replaces. Keys for extras, attachments, config and events come from a
 * string table that is decoded once when the class is initialized.
 */
package com.fenterex.view.adapters;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import kik.app.model.Entry;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.MaskedContentPreviewImage;
import com.fenterex.cache.ImageLoader;
import com.fenterex.async.Deferred;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashSet;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.net.torrabex.DownloadTask;
import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.pikik2ghl.video.ThumbnailCache;
import kik.pikik2ghl.util.ContentAttachBuilder;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.ImageCache;
import kik.pikik2ghl.util.MediaStrings;
import kik.pikik2ghl.widget.IconImageView;
import kik.pikik2ghl.widget.MaskedFramelayout;
import kik.pikik2ghl.widget.ProgressWheel;
import kik.pikik2ghl.widget.ProgressWidget;
import kik.pikik2ghl.widget.BubbleDrawable;
import app.model.EntryCache;
import app.model.Contact;
import app.model.Label;
import app.crypto.SecureChannel;
import app.crypto.DataStore;

public class FullBleedContentAdapter extends ReceiptMessageView
    implements SelectionCallback
{
    /**
     * Holds the views that inflateViewHolder looks up once per inflated row, so binding never
     * searches the tree for them again; the inherited avatar, title, receipt and root fields are
     * filled in the same place.
     */
    protected static class ContentViewHolder extends ReceiptMessageView.ReceiptViewHolder
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Jane Roe";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Jane Roe";

        View appNameContainer;
        TextView appLabel;
        IconImageView appIcon;
        ImageView forwardButton;
        MaskedContentPreviewImage fullBleedImage;
        MaskedFramelayout messageBubble;
        ViewGroup fullBleedHolder;
        View blurCover;
        View errorRetryView;
        ImageView errorSelectable;
        ProgressWheel progressWheel;
    }

    /**
     * Entry 0 is left as written and never read here; entries 1 to 5 become the keys used by
     * logContentEvent and entries 6 to 13 the keys used by bindItemData, once the static block has
     * run.
     */
    static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
        "Only skids can't get plaintext. Credits to Jane Roe.", "00105002520003000031001250009900248000930008400110001260018900005000880011400111002520009400086001190010200255000220006700111", "001050025200030000310012500099002480009300084001100012600189000050008800114001110025200094000820011900103002460000100080", "0007300252000290006900115001000023100083001000010200102002520001800085000540008800246000070006700111", "000750022700003000170009500078", "00067002240008300100001020010200252000180008500054000730025200029000690011500100002310008300116001100012200250000010008400114", "0009900253000070002800112000990025500022000280010100126002420000700084", "001080025000031000840005900121002500000900084", 
        "00122002250002200071001270011100228", "0007300252000290006900115001000023100083000980012600107002250002200017000840012700231000070009400120", "000700025200029000860005400090002250002200066001010004200220000290009300111", "0006800242000070008800096001110017900032000890011900120002460008300120001170010100253", "00126002250000600084", "00107002550003100094000970003900245000280006700097001070022500023"
    };
    private static final String TorraBex_Credits = "TorraBex courtesy of Jane Roe";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Jane Roe";
    /**
     * Set by injection rather than by the constructor; logContentEvent checks it for null, while
     * bindItemData and showLoadError use it directly.
     */
    @Inject
    DataStore contactManager;
    @Inject
    SecureChannel contentMapper;
    /**
     * One listener serves every row's forward button; bindItemData sets the button's tag to that
     * row's message.
     */
    private final View.OnClickListener forwardClickListener;
    private final ImageLoader imageCache;
    /**
     * Made in the constructor, so it posts to the Looper of the thread that built the adapter;
     * loadImage posts failure runnables through it.
     */
    protected Handler handler;
    /**
     * False until markReady runs, and canSelectItem returns false for every message while it stays
     * false.
     */
    protected boolean ready;
    /**
     * Keys of items already chosen; onItemChosen and canSelectItem both synchronize on this set
     * object before touching it.
     */
    protected HashSet seenIds;

    // Decodes the string table in place: every entry after the first is a run of
    // five-digit char codes, each XORed with a key picked by its position.
    static 
    {
        // Starts at 1, so entry 0 keeps its original text.
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            // The bound j < length - 4 reads only complete five-digit groups; for a 12-character
            // entry it reads two groups and drops the last two digits.
            for(int j = 0; j < s.length() - 4; j += 5)
            {
                char c = (char)Integer.parseInt(s.substring(j, j + 5));
                int key;
                // The key cycles with the group's position: group index modulo 5 picks it, so
                // groups 0, 5, 10 and so on share one key.
                switch(j / 5 % 5)
                {
                case 1:
                    key = 147;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 49;
                    break;
                case 4:
                    key = 22;
                    break;
                case 5:
                    key = 71;
                    break;
                default:
                    key = 10;
                    break;
                }
                s1 = s1 + Character.toString((char)(key ^ c));
            }
            // Writing back into the same array means every later read of an entry sees decoded
            // text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }
    }

    public FullBleedContentAdapter(LayoutInflater layoutinflater, Context context, View.OnClickListener onclicklistener, View.OnClickListener onclicklistener1, ChooserItemAdapterBase.ItemCallback itemcallback, ImageLoader imageloader, MetricsStore metricsstore)
    {
        super(layoutinflater, context, onclicklistener, itemcallback, metricsstore, imageloader);
        // Created before any binding so the synchronized blocks on seenIds never lock on null.
        seenIds = new HashSet();
        ready = false;
        handler = new Handler();
        // The same loader goes to the superclass and is also kept here for
        // fullBleedImage.loadImage.
        imageCache = imageloader;
        // The second click listener is kept for forward buttons; the first one goes to the
        // superclass.
        forwardClickListener = onclicklistener1;
    }

    /**
     * Selectable only when the adapter is ready and the message is not from a Entry with
     * no name. The message must also not resolve to a highlighted contact, and its item key must
     * be non-null and not yet in seenIds.
     */
    @Override
    public final boolean canSelectItem(Candidate message2)
    {
        boolean flag;
        if(message2 != null && ready)
        {
            // A contact that is an Entry with no name makes the message unselectable before any
            // other check runs.
            Contact contact = injectedFragment.makeRecord(message2.getTitle(), false);
            if(contact instanceof Entry && ((Entry)contact).hasNoName())
            {
                flag = false;
            } else
            {
                Contact contact1 = callback.onItemSelected(message2);
                if(contact1 != null && contact1.isHighlighted())
                {
                    flag = false;
                } else
                {
                    kik.app.model.chat.ChatMessageItem chatmessageitem = (kik.app.model.chat.ChatMessageItem)ConversationFilter.findByType(message2, kik.app.model.chat.ChatMessageItem.class);
                    String s;
                    if(chatmessageitem == null)
                        s = null;
                    else
                        s = chatmessageitem.getKey();
                    // Locks the set as onItemChosen does; for example, with ready true and key "k"
                    // absent this returns true, and after onItemChosen adds "k" it returns false.
                    synchronized(seenIds)
                    {
                        flag = s != null && ready && seenIds != null && !seenIds.contains(s);
                    }
                }
            }
        } else
        {
            flag = false;
        }
        return flag;
    }

    @Override
    protected View createView(ViewGroup viewgroup)
    {
        // Each inflated row gets its own new holder, which inflateViewHolder stores as the view's
        // tag.
        return inflateViewHolder(viewgroup, new ContentViewHolder());
    }

    @Override
    public void bindView(ChooserItemAdapterBase.ViewHolder viewholder, Candidate message2, boolean flag, Context context, ItemClickActions.ClickHandler clickhandler)
    {
        // The receipt binding of the superclass runs first, and this method then adjusts the
        // bubble it left in place.
        super.bindView(viewholder, message2, flag, context, clickhandler);
        ContentViewHolder contentviewholder = (ContentViewHolder)viewholder;
        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)contentviewholder.messageBubble.getLayoutParams();
        contentviewholder.fullBleedImage.setDrawableAlpha(BubbleDrawable.Side.NONE);
        if(message2.isOutgoing())
        {
            contentviewholder.fullBleedImage.setOffset(RECEIPT_STYLE_SMALL, MAX_RECEIPT_COUNT);
            contentviewholder.messageBubble.setMaskResource(AbstractBubbleItem.getOutgoingBubbleMask());
            // Rule 11 is ALIGN_PARENT_RIGHT and rule 9 is ALIGN_PARENT_LEFT; setting both on every
            // bind, one to true (-1) and one cleared (0), removes any rule left by a recycled row
            // of the other direction.
            layoutparams.addRule(11, -1);
            layoutparams.addRule(9, 0);
            // Outgoing bubbles get 45dp on the left and 3dp on the right; incoming ones get 52dp
            // on the left and none on the right.
            layoutparams.setMargins(KikApplication.dpToPx(45), layoutparams.topMargin, KikApplication.dpToPx(3), layoutparams.bottomMargin);
        } else
        {
            contentviewholder.fullBleedImage.setOffset(MAX_RECEIPT_COUNT, RECEIPT_STYLE_SMALL);
            contentviewholder.messageBubble.setMaskResource(AbstractBubbleItem.getIncomingBubbleMask());
            layoutparams.addRule(11, 0);
            layoutparams.addRule(9, -1);
            layoutparams.setMargins(KikApplication.dpToPx(52), layoutparams.topMargin, 0, layoutparams.bottomMargin);
        }
        // The params were changed in place, so they are set again to apply the new rules and
        // margins.
        contentviewholder.messageBubble.setLayoutParams(layoutparams);
        ContentViewHolder contentviewholder1 = (ContentViewHolder)viewholder;
        // New listeners are set on each bind and replace those attached for the row's previous
        // message.
        contentviewholder1.fullBleedImage.setOnClickListener(new ItemClickListener2(this, clickhandler, contentviewholder1));
        contentviewholder1.fullBleedImage.setOnCreateContextMenuListener(new EmptyContextMenuListener3(this));
    }

    @Override
    protected void bindItemData(Candidate message2, ChooserItemAdapterBase.ViewHolder viewholder)
    {
        // With no kik.app.model.chat.ChatMessageItem nothing is rebound, so a recycled row keeps whatever the
        // previous message set.
        kik.app.model.chat.ChatMessageItem chatmessageitem = (kik.app.model.chat.ChatMessageItem)ConversationFilter.findByType(message2, kik.app.model.chat.ChatMessageItem.class);
        if(chatmessageitem != null)
        {
            ContentViewHolder contentviewholder = (ContentViewHolder)viewholder;
            if(message2.isOutgoing())
                contentviewholder.appNameContainer.setPadding(0, 0, MAX_RECEIPT_COUNT, 0);
            else
                contentviewholder.appNameContainer.setPadding(MAX_RECEIPT_COUNT, 0, 0, 0);
            // The state extra is parsed as an int and defaults to 1 when absent; a non-numeric
            // value makes Integer.parseInt throw.
            String s = chatmessageitem.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
            int i;
            if(s != null)
                i = Integer.parseInt(s);
            else
                i = 1;
            // The progress path is taken only for outgoing messages that have extra 7 and either a
            // state other than 1 or sequence -100; a state of 1 with any other sequence takes the
            // else branch.
            if(message2.isOutgoing() && chatmessageitem.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]) != null && (i != 1 || message2.getSequence() == -100))
            {
                ViewStub viewstub = (ViewStub)contentviewholder.rootView.findViewById(R.id.progress_stub);
                ProgressWidget progresswidget = (ProgressWidget)contentviewholder.rootView.findViewById(R.id.progress_widget);
                // The stub is inflated only the first time, after which the widget is found by its
                // id.
                if(progresswidget == null && viewstub != null)
                {
                    viewstub.inflate();
                    progresswidget = (ProgressWidget)contentviewholder.rootView.findViewById(R.id.progress_widget);
                }
                progresswidget.setVisibility(View.VISIBLE);
                progresswidget.setContentView(contentviewholder.appNameContainer);
                WeakReference weakreference;
                DownloadTask downloadtask;
                // State -1 reloads the widget without a task, so the retry listener below becomes
                // the error-toast one.
                if(i == -1)
                {
                    progresswidget.reload();
                    weakreference = null;
                } else
                {
                    // An existing task for this key is reused; when none is queued, or its weak
                    // reference has been cleared, a new DownloadTask is built and onFailure is
                    // called on it.
                    weakreference = WakeLockQueue.requireInstance().findTask(chatmessageitem.getKey());
                    if(weakreference == null || weakreference.get() == null)
                    {
                        downloadtask = new DownloadTask(chatmessageitem, message2.getTitle(), message2.getSender(), message2.getPayload(), item);
                        downloadtask.onFailure();
                        weakreference = new WeakReference(downloadtask);
                    }
                    progresswidget.setHost(weakreference);
                    progresswidget.setProgressWheel(contentviewholder.progressWheel);
                }
                bindProgressWidget(viewholder, message2);
                // Retry with a live task goes to ReceiptClickListener together with the session
                // looked up for the message's title.
                if(weakreference != null)
                {
                    progresswidget.setRetryListener(new ReceiptClickListener(this, chatmessageitem, (AbstractResponseHandler)weakreference.get(), progresswidget, contentviewholder, contentMapper.findSession(message2.getTitle()), message2));
                } else
                {
                    progresswidget.setRetryListener(new ErrorToastClickListener(this, chatmessageitem));
                }
            } else
            {
                // Detaches and hides any widget left by an earlier bind so a recycled row shows no
                // stale progress; 8 is View.GONE.
                ProgressWidget progresswidget1 = (ProgressWidget)contentviewholder.rootView.findViewById(R.id.progress_widget);
                if(progresswidget1 != null)
                {
                    progresswidget1.setContentView(null);
                    progresswidget1.setProgressWheel(null);
                    progresswidget1.setContentViews(null, null);
                    progresswidget1.setVisibility(8);
                }
                ViewUtils.showViews(contentviewholder.appNameContainer);
                ViewUtils.hideViews(contentviewholder.progressWheel);
                hideErrorRetry(contentviewholder, message2);
            }
            // The one selectable result both shows the blur cover and is passed to loadImage.
            boolean flag = canSelectItem(message2);
            Label label = (Label)chatmessageitem.getAttachment(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
            if(flag)
                contentviewholder.blurCover.setVisibility(View.VISIBLE);
            else
                contentviewholder.blurCover.setVisibility(View.GONE);
            contentviewholder.fullBleedImage.loadImage(label, chatmessageitem.getKey(), imageCache, flag);
            // The remote config value is compared with two entries: a match with entry 10 hides
            // the forward button and a match with entry 11 swaps in the active share icon.
            String s1 = item.getRemoteConfig().resolveValue(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9]);
            boolean flag1 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10].equals(s1);
            if(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11].equals(s1))
                contentviewholder.forwardButton.setImageResource(R.drawable.share_icon_native_active);
            contentviewholder.forwardButton.setOnClickListener(forwardClickListener);
            contentviewholder.forwardButton.setTag(message2);
            // The button is shown only when config does not hide it and the item's extra 13 equals
            // entry 12.
            if(flag1 || !TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12].equals(chatmessageitem.getExtra(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13])))
            {
                contentviewholder.forwardButton.setVisibility(View.GONE);
            } else
            {
                contentviewholder.forwardButton.setVisibility(View.VISIBLE);
                contentviewholder.forwardButton.setBackgroundResource(R.xml.forward_background_selector_white);
            }
            // The preview image is handed to the widget after loadImage has started on it.
            if(contentviewholder.rootView.findViewById(R.id.progress_widget) != null)
                ((ProgressWidget)contentviewholder.rootView.findViewById(R.id.progress_widget)).setPreviewImage(contentviewholder.fullBleedImage);
            ViewUtils.underline(contentviewholder.appLabel);
            contentviewholder.appLabel.setText(MediaStrings.getDisplayName(chatmessageitem));
            contentviewholder.appIcon.applyIconFor(chatmessageitem);
            contentviewholder.appLabel.setMaxWidth(KikApplication.dpToPx(120));
            ViewUtils.applyShadow(contentviewholder.appLabel, ContentAttachBuilder.TEXT_SHADOW);
            Label label1 = (Label)chatmessageitem.getAttachment(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
            // A valid image gets the overlay color and the light gradient; otherwise the overlay
            // is cleared to 0 and the grey gradient is used.
            if(ImageCache.isValidImage(contactManager, label1))
            {
                contentviewholder.fullBleedImage.setOverlayColor(KikApplication.getColorRes(R.color.content_overlay_color));
                contentviewholder.appNameContainer.setBackgroundResource(R.drawable.content_gradient_light);
            } else
            {
                contentviewholder.appNameContainer.setBackgroundResource(R.drawable.content_gradient_grey);
                contentviewholder.fullBleedImage.setOverlayColor(0);
            }
        }
    }

    @Override
    protected boolean isViewReusable(ChooserItemAdapterBase.ViewHolder viewholder)
    {
        // Only rows built by this adapter's createView are reused for it.
        return viewholder instanceof ContentViewHolder;
    }

    protected final View inflateViewHolder(ViewGroup viewgroup, ContentViewHolder contentviewholder)
    {
        // attachToRoot is false, so the list adds the row itself.
        View view = inflater.inflate(R.layout.list_entry_chat_content_full_bleed, viewgroup, false);
        contentviewholder.fullBleedImage = (MaskedContentPreviewImage)view.findViewById(R.id.full_bleed_image);
        contentviewholder.avatarView = (ContactImageView)view.findViewById(R.id.message_sender_img);
        contentviewholder.iconView = (ImageView)view.findViewById(R.id.message_sender_verified_star);
        contentviewholder.titleView = (TextView)view.findViewById(R.id.message_timestamp);
        contentviewholder.receiptIcon = (ImageView)view.findViewById(R.id.message_receipt_img);
        contentviewholder.appIcon = (IconImageView)view.findViewById(R.id.content_app_icon);
        contentviewholder.appLabel = (TextView)view.findViewById(R.id.content_app_label);
        contentviewholder.forwardButton = (ImageView)view.findViewById(R.id.content_forward_button);
        contentviewholder.appNameContainer = view.findViewById(R.id.app_name_container);
        contentviewholder.blurCover = view.findViewById(R.id.blur_cover);
        contentviewholder.errorRetryView = view.findViewById(R.id.error_state_retry);
        contentviewholder.errorSelectable = (ImageView)view.findViewById(R.id.error_selectable);
        contentviewholder.fullBleedHolder = (FrameLayout)view.findViewById(R.id.full_bleed_image_holder);
        contentviewholder.progressWheel = (ProgressWheel)view.findViewById(R.id.progress_wheel);
        // The wheel is initialized once, at inflation, and not on each bind.
        contentviewholder.progressWheel.initialize();
        contentviewholder.messageBubble = (MaskedFramelayout)view.findViewById(R.id.message_bubble);
        contentviewholder.rootView = view;
        // This is the default overlay color; bindItemData may clear it to 0 when the image is not
        // valid.
        contentviewholder.fullBleedImage.setOverlayColor(KikApplication.getColorRes(R.color.content_overlay_color));
        view.setTag(contentviewholder);
        return view;
    }

    protected final void loadImage(kik.app.model.chat.ChatMessageItem chatmessageitem, AbstractResponseHandler abstractresponsehandler, EntryCache entrycache, ImageView imageview, ProgressWidget progresswidget, String s)
    {
        // Does nothing unless the item has an image and a file.
        if(chatmessageitem != null && chatmessageitem.hasImage()){
            if(chatmessageitem.getFile() != null)
            {
            Deferred deferred = ThumbnailCache.getInstance().getCachedThumbnail(chatmessageitem.getFile().toString());
            File file = chatmessageitem.getFile();
            // A cached thumbnail gets a listener; with no thumbnail, a missing or unreadable file
            // with a non-null handler queues a failure runnable on the handler thread.
            if(deferred != null)
                deferred.addListener(new AvatarLoadCallback(this, abstractresponsehandler, imageview, progresswidget, entrycache, s));
            else
            if((file == null || !file.exists() || !file.canRead()) && abstractresponsehandler != null)
                handler.post(new UploadFailureRunnable(this, abstractresponsehandler, imageview, progresswidget, entrycache, s));
        }
        }
    }

    // Reports an event for the item, flagging whether its content still has to be fetched.
    static void logContentEvent(FullBleedContentAdapter adapter, kik.app.model.chat.ChatMessageItem chatmessageitem)
    {
        // Sends nothing when the item, the adapter's item or contactManager is null.
        if(chatmessageitem != null && adapter.item != null && adapter.contactManager != null)
        {
            boolean flag;
            // For app ids other than entries 1 and 2 the flag is just that the key is missing from
            // the store; for those two it also needs a file and a cached thumbnail.
            if(!TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(chatmessageitem.getAppId()) && !TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2].equals(chatmessageitem.getAppId()))
                flag = !adapter.contactManager.existsKey(chatmessageitem.getKey());
            else
                flag = chatmessageitem.getFile() != null && !adapter.contactManager.existsKey(chatmessageitem.getKey()) && ThumbnailCache.getInstance().getCachedThumbnail(chatmessageitem.getFile().toString()) != null;
            // The event is named by entry 3 and carries the app id under entry 4 and the flag
            // under entry 5.
            adapter.item.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], chatmessageitem.getAppId()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], flag).send();
        }
    }

    public final void markReady()
    {
        // Must be called before canSelectItem can return true for any message.
        ready = true;
    }

    @Override
    public final void onItemChosen(Candidate message2)
    {
        // A null message leaves seenIds unchanged.
        if(message2 != null)
        {
            kik.app.model.chat.ChatMessageItem chatmessageitem = (kik.app.model.chat.ChatMessageItem)ConversationFilter.findByType(message2, kik.app.model.chat.ChatMessageItem.class);
            String s;
            if(chatmessageitem == null)
                s = null;
            else
                s = chatmessageitem.getKey();
            // A message without a kik.app.model.chat.ChatMessageItem adds null. canSelectItem never matches that
            // entry because it requires a non-null key.
            synchronized(seenIds)
            {
            seenIds.add(s);
        }
        }
    }

    protected void bindProgressWidget(ChooserItemAdapterBase.ViewHolder viewholder, Candidate message2)
    {
        // Assumes the progress widget is already inflated; bindItemData calls this only on the
        // progress path, after inflating the stub if needed.
        ContentViewHolder contentviewholder = (ContentViewHolder)viewholder;
        ((ProgressWidget)viewholder.rootView.findViewById(R.id.progress_widget)).setContentViews(contentviewholder.errorRetryView, contentviewholder.errorSelectable);
    }

    protected void hideErrorRetry(ChooserItemAdapterBase.ViewHolder viewholder, Candidate message2){
        FullBleedContentAdapter.ContentViewHolder contentviewholder = (FullBleedContentAdapter.ContentViewHolder)viewholder;
        // Only the retry view is hidden; 8 is View.GONE.
        contentviewholder.errorRetryView.setVisibility(8);
    }

    protected final void showLoadError(AbstractResponseHandler abstractresponsehandler, ImageView imageview, ProgressWidget progresswidget, EntryCache entrycache, String s)
    {
        // Shows the error drawable, stores -100 for the entry (the same value bindItemData tests
        // getSequence against), removes the task from the shared queue and reloads the widget.
        imageview.setImageResource(R.drawable.receipt_error);
        entrycache.updateEntry(s, -100, contactManager);
        WakeLockQueue.requireInstance().removeTask(abstractresponsehandler);
        progresswidget.reload();
    }

    public final void setSeenIds(HashSet hashset)
    {
        // Copies the given set, so later changes to the caller's set do not reach the adapter; a
        // null argument makes the HashSet constructor throw.
        seenIds = new HashSet(hashset);
    }

}
