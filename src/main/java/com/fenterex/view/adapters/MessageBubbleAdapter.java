package com.fenterex.view.adapters;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import kik.app.model.Entry;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.HashSet;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.net.torrabex.DownloadTask;
import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.MediaStrings;
import kik.pikik2ghl.widget.IconImageView;
import kik.pikik2ghl.widget.MaskedFramelayout;
import kik.pikik2ghl.widget.ProgressWidget;
import app.model.Contact;
/**
 * Base for bubble rows. Subclasses bind the media and react when the bubble is wrapped in or
 * released from the progress widget.
 */
public abstract class MessageBubbleAdapter extends ReceiptMessageView implements SelectionCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
    private static final String[] TorraBex_Encrypted_Strings;
    private final View.OnClickListener clickListener2;
    protected HashSet excludedKeys = new HashSet();
    protected boolean loaded;

    protected abstract void bindMedia(kik.app.model.chat.ChatMessageItem chatMessageItem, ChatBubbleHolder chatBubbleHolder, boolean highlightable);

    protected abstract void onBubbleBound(ChatBubbleHolder chatBubbleHolder);

    protected abstract void onBubbleReset(ChatBubbleHolder chatBubbleHolder);

    protected final BubbleColorManager messageItem;

    public static class ChatBubbleHolder extends ReceiptMessageView.ReceiptViewHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Kestrel";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Kestrel";
        // The row's root is the base holder's rootView (a field of its own here hid it from the
        // base's click binding).
        ImageView attachmentImage;
        TextView messageText;
        View bubbleView;
        View contentContainer;
        MaskedFramelayout maskedFrame;
        IconImageView iconImage;
        /** The cover over content that is not shown. */
        View rootView2;
    }

    static {
        String[] strArr = new String[7];
        strArr[0] = "Only skids can't get plaintext. Credits to Kestrel.";
        strArr[1] = "001600009800096000090001800188001270010700029000650020400066000960000200075";
        strArr[2] = "0017500098000960002600087001300012100046000610009000141001270010700078001120015300121001220000100092";
        strArr[3] = "00152001270012300011";
        strArr[4] = "00141000970009800001000690019300107000970002800069001410012700106";
        strArr[5] = "0013300099001220006700084001330009700107000670006500152001080012200011";
        strArr[6] = "001380010000098000110003100159001000011600011";
        TorraBex_Encrypted_Strings = strArr;

        // Each entry is a run of five-digit char codes, XORed with a key chosen by position
        for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String input = TorraBex_Encrypted_Strings[i];
            String s = "";

            // Only whole five-digit groups are read; a 20-digit entry gives four chars (j = 0, 5,
            // 10, 15), and a trailing partial group would be dropped.
            for(int j = 0; j < input.length()-4; j+=5) {
                int k = Integer.parseInt(input.substring(j, j + 5));
                // The key depends on the group's position modulo 5, so keys repeat every five
                // chars, and group 0 of each cycle takes the default branch.
                switch (j/5%5) {
                    case 1:
                        k ^= 13;
                        break;
                    case 2:
                        k ^= 14;
                        break;
                    case 3:
                        k ^= 110;
                        break;
                    case 4:
                        k ^= 50;
                        break;
                    case 5:
                        k ^= 54;
                        break;
                    default:
                        k ^= 236;
                        break;
                }
                // The cast keeps only the low 16 bits, so a code above 65535 would wrap.
                k = (char)k;
                s += Character.toString((char) k);
            }
            TorraBex_Encrypted_Strings[i] = s;
        }
    }

    @Override
    public final boolean canSelectItem(Candidate item) {
        // Nothing is selectable before markLoaded, and null items never are.
        if (item == null || !this.loaded) {
            return false;
        }
        Contact cachedValue = injectedFragment.makeRecord(item.getTitle(), false);
        if (cachedValue != null && (cachedValue instanceof Entry) && ((Entry) cachedValue).hasNoName()) {
            return false;
        }
        cachedValue = callback.onItemSelected(item);
        // A highlighted contact blocks selection; only otherwise is the message key checked
        // against excludedKeys.
        if (cachedValue == null || !cachedValue.isHighlighted()) {
            String key;
            boolean selectable;
            kik.app.model.chat.ChatMessageItem findItem = (kik.app.model.chat.ChatMessageItem) ConversationFilter.findByType(item, kik.app.model.chat.ChatMessageItem.class);
            if (findItem == null) {
                key = null;
            } else {
                key = findItem.getKey();
            }
            synchronized (this.excludedKeys) {
                selectable = false;
                // A message without a kik.app.model.chat.ChatMessageItem has no key and is never selectable.
                if (!(key == null || !this.loaded || this.excludedKeys == null)) {
                    selectable = !this.excludedKeys.contains(key);
                }
            }
            return selectable;
        }
        return false;
    }

    @Override
    public final void onItemChosen(Candidate item) {
        if (item != null) {
            kik.app.model.chat.ChatMessageItem findItem = (kik.app.model.chat.ChatMessageItem) ConversationFilter.findByType(item, kik.app.model.chat.ChatMessageItem.class);
            String key = findItem == null ? null : findItem.getKey();
            synchronized (this.excludedKeys) {
                // Once a key is added, canSelectItem returns false for every message with that
                // key. A null key can be stored but is never looked up.
                this.excludedKeys.add(key);
            }
        }
    }

    @Override
    protected void bindItemData(Candidate item, ChooserItemAdapterBase.ViewHolder listItemHolder) {
        ChatBubbleHolder chatHolder = (ChatBubbleHolder) listItemHolder;
        if (item.isOutgoing()) {
            // Outgoing bubbles are padded on the right and incoming on the left, matching the mask
            // side set below.
            chatHolder.bubbleView.setPadding(0, 0, MAX_RECEIPT_COUNT, 0);
        } else {
            chatHolder.bubbleView.setPadding(MAX_RECEIPT_COUNT, 0, 0, 0);
        }
        RelativeLayout.LayoutParams maskParams = (RelativeLayout.LayoutParams) chatHolder.maskedFrame.getLayoutParams();
        if (item.isOutgoing()) {
            chatHolder.maskedFrame.setMaskResource(R.drawable.out_bubble_mask);
            // Verbs 11 and 9 are ALIGN_PARENT_RIGHT and ALIGN_PARENT_LEFT; -1 sets a rule and 0
            // clears it. The opposite rule is cleared each time because a recycled holder may
            // still carry it from the other direction.
            maskParams.addRule(11, -1);
            maskParams.addRule(9, 0);
            maskParams.setMargins(KikApplication.dpToPx(45), maskParams.topMargin, KikApplication.dpToPx(3), maskParams.bottomMargin);
        } else {
            chatHolder.maskedFrame.setMaskResource(R.drawable.in_bubble_mask);
            maskParams.addRule(11, 0);
            maskParams.addRule(9, -1);
            maskParams.setMargins(KikApplication.dpToPx(52), maskParams.topMargin, 0, maskParams.bottomMargin);
        }
        // Computed before bindMedia so the subclass receives the current selectability.
        boolean isHighlightable = canSelectItem(item);
        chatHolder.attachmentImage.setOnClickListener(clickListener2);
        kik.app.model.chat.ChatMessageItem chatItem = (kik.app.model.chat.ChatMessageItem) ConversationFilter.toItem(item, 8);
        // The tag lets clickListener2 recover the message from the clicked image.
        chatHolder.attachmentImage.setTag(item);
        bindMedia(chatItem, chatHolder, isHighlightable);
        // The image is visible only when the setting differs from entry 1 and the item property
        // equals entry 3; otherwise it is gone.
        if (!TorraBex_Encrypted_Strings[1].equals(this.item.getRemoteConfig().resolveValue(TorraBex_Encrypted_Strings[2]))) {
            if (TorraBex_Encrypted_Strings[3].equals(chatItem.getExtra(TorraBex_Encrypted_Strings[4]))) {
                chatHolder.attachmentImage.setVisibility(View.VISIBLE);
            } else {
                chatHolder.attachmentImage.setVisibility(View.GONE);
            }
        } else {
            chatHolder.attachmentImage.setVisibility(View.GONE);
        }
        chatHolder.messageText.setMaxWidth(KikApplication.dpToPx(120));
        String value = chatItem.getExtra(TorraBex_Encrypted_Strings[5]);
        // A missing property counts as state 1 and takes the plain path. A non-numeric value
        // throws NumberFormatException.
        int state = value != null ? Integer.parseInt(value) : 1;
        // Incoming items, items without entry 6's property, and state 1 take the plain path. A
        // progress widget left over from a recycled view is detached and hidden, and the bubble is
        // shown.
        if (!item.isOutgoing() || chatItem.getExtra(TorraBex_Encrypted_Strings[6]) == null || state == 1) {
            ProgressWidget progressWidget = (ProgressWidget) chatHolder.contentContainer.findViewById(R.id.progress_widget);
            if (progressWidget != null) {
                progressWidget.setContentView(null);
                progressWidget.setContentViews(null, null);
                progressWidget.setVisibility(View.GONE);
            }
            chatHolder.bubbleView.setVisibility(View.VISIBLE);
            onBubbleReset(chatHolder);
        } else {
            WeakReference taskLock = null;
            ViewStub progressStub = (ViewStub) chatHolder.contentContainer.findViewById(R.id.progress_stub);
            ProgressWidget progressWidget2 = (ProgressWidget) chatHolder.contentContainer.findViewById(R.id.progress_widget);
            // The stub inflates only once; afterwards the widget is found directly.
            if (progressWidget2 == null && progressStub != null) {
                progressStub.inflate();
                progressWidget2 = (ProgressWidget) chatHolder.contentContainer.findViewById(R.id.progress_widget);
            }
            progressWidget2.setVisibility(View.VISIBLE);
            ((ProgressWidget) chatHolder.contentContainer.findViewById(R.id.progress_widget)).setContentView(chatHolder.bubbleView);
            onBubbleBound(chatHolder);
            // State -1 reloads without a task. Otherwise a task already queued under the message
            // key is reused, so rebinding does not start a second one.
            if (state != -1) {
                WeakReference taskReference = WakeLockQueue.requireInstance().findTask(chatItem.getKey());
                if (taskReference == null) {
                    DownloadTask responseHandler = new DownloadTask(chatItem, item.getTitle(), item.getSender(), item.getPayload(), this.item);
                    responseHandler.onFailure();
                    // The widget and the retry listener reach the task only through this weak
                    // reference.
                    taskReference = new WeakReference(responseHandler);
                }
                progressWidget2.setHost(taskReference);
                taskLock = taskReference;
            } else {
                progressWidget2.reload();
            }
            // taskLock is set only when state is not -1, so state -1 always gets the toast
            // listener.
            if (taskLock != null) {
                progressWidget2.setRetryListener(new RequestClickListener(this, (AbstractResponseHandler) taskLock.get(), progressWidget2));
            } else {
                progressWidget2.setRetryListener(new ErrorToastListener(this));
            }
        }
        if (chatItem != null) {
            ViewUtils.showViews(chatHolder.messageText);
            ViewUtils.underline(chatHolder.messageText);
            chatHolder.messageText.setText(MediaStrings.getDisplayName(chatItem));
            chatHolder.iconImage.applyIconFor(chatItem);
        }
    }

    public MessageBubbleAdapter(LayoutInflater inflater, Context context, View.OnClickListener onClickListener1, View.OnClickListener onClickListener2, ChooserItemAdapterBase.ItemCallback deleteItemCallback, ImageLoader cache, MetricsStore metricsStore, BubbleColorManager messageItem) {
        super(inflater, context, onClickListener1, deleteItemCallback, metricsStore, cache);
        this.clickListener2 = onClickListener2;
        this.messageItem = messageItem;
    }

    public final void markLoaded() {
        // There is no way back to unloaded.
        this.loaded = true;
    }

    public final void setExcludedKeys(HashSet keys) {
        // The set is copied, so later changes to the caller's set have no effect. A null argument
        // throws NullPointerException.
        this.excludedKeys = new HashSet(keys);
    }

    @Override
    public final void bindView(ChooserItemAdapterBase.ViewHolder listItemHolder, Candidate item, boolean themeChanged, Context context, ItemClickActions.ClickHandler clickHandler) {
        // Listeners are replaced on every bind, so a recycled holder forwards clicks for its
        // current message.
        super.bindView(listItemHolder, item, themeChanged, context, clickHandler);
        ChatBubbleHolder chatHolder = (ChatBubbleHolder) listItemHolder;
        chatHolder.maskedFrame.setOnClickListener(new ItemClickForwarder(this, clickHandler, chatHolder));
        chatHolder.maskedFrame.setOnCreateContextMenuListener(new NoOpContextMenuListener(this));
    }
}
