package com.fenterex.view.adapters;

import app.cache.entry.ConversationFilter;
import app.model.Candidate;
import kik.app.model.Entry;
import org.torrabex.Base64Decoder;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import kik.pikik2ghl.util.SmileyManager;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;
import com.fenterex.imageutil.ResourceNameResolver;

import java.util.List;

import kik.pikik2ghl.R;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.widget.IconImageView;
import app.model.ByteHolder;
import app.model.Contact;
import app.model.EntryCache;
import app.model.Label;
import app.SessionManager;
import kik.core.auth.session.SessionData;
import app.cache.entry.Counter;

import org.torrabex.Logger2;

public final class ConversationAdapter extends ArrayAdapter
{
    boolean emptyStateEnabled;

    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowind";
    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Marrowind.",
            "0004300178000720018000225000260017400071001820023700007001790008500131002240000900173000820016700246",
            "000410013600114001410020100041001370011100141002020005500144001150015000193000440013000111001290020300038",
            "00072", "0007200253000060022600164", "", "0002400179000650023900244000260018400080001710022500031",
            "000700024300008"};
    private static final Logger2 stringCipher;

    static
    {
        // Entry 0 is never decoded and is not read by this class. Every other entry is replaced in
        // place, and the adapter reads only the decoded values afterwards.
        for(int i1 = 1; i1 < TorraBex_Encrypted_Strings.length; i1++)
        {
            String s = TorraBex_Encrypted_Strings[i1];
            String s2 = "";
            // every five digits hold one character, masked with a key that cycles by position
            for(int i = 0; i < s.length() - 4; i += 5)
            {
                char c = (char)Integer.parseInt(s.substring(i, i + 5));
                int key;
                switch(i / 5 % 5)
                {
                case 1:
                    key = 221;
                    break;

                case 2:
                    key = 38;
                    break;

                case 3:
                    key = 194;
                    break;

                case 4:
                    key = 132;
                    break;

                case 5:
                    key = 107;
                    break;

                default:
                    key = 104;
                    break;
                }
                s2 = s2 + Character.toString((char)(key ^ c));
            }

            TorraBex_Encrypted_Strings[i1] = s2;
        }

        // This needs entry 1 decoded, so it must stay after the loop above.
        stringCipher = Base64Decoder.decode(TorraBex_Encrypted_Strings[1]);
    }

    private boolean receiptsEnabled;
    private List conversations;
    private final LayoutInflater inflater;
    private final ImageLoader avatarLoader;
    private boolean pendingRefresh;
    private boolean showUnreadDots;

    public ConversationAdapter(Context context, List list, ImageLoader avatarLoader)
    {
        super(context, 0, list);
        emptyStateEnabled = true;
        pendingRefresh = false;
        showUnreadDots = false;
        receiptsEnabled = true;
        conversations = list;
        inflater = LayoutInflater.from(context);
        this.avatarLoader = avatarLoader;
    }

    /**
     * The byte argument is never read. Only the overload matters: it turns receiptsEnabled off,
     * which keeps the new-message dot hidden in every row.
     */
    public ConversationAdapter(Context context, List list, ImageLoader avatarLoader, byte byte0)
    {
        super(context, 0, list);
        emptyStateEnabled = true;
        pendingRefresh = false;
        showUnreadDots = false;
        receiptsEnabled = true;
        conversations = list;
        inflater = LayoutInflater.from(context);
        receiptsEnabled = false;
        this.avatarLoader = avatarLoader;
    }

    /**
     * Returns null for an index at or past the end of the current list, rather than throwing.
     */
    private EntryCache getConversation(int i)
    {
        EntryCache entryCache;
        if(conversations.size() > i)
        {
            entryCache = (EntryCache)conversations.get(i);
        } else
        {
            entryCache = null;
        }
        return entryCache;
    }

    @Override
    public final int getCount()
    {
        return conversations.size();
    }

    @Override
    public final Object getItem(int i)
    {
        return getConversation(i);
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        if(view == null)
        {
            view = inflater.inflate(R.layout.list_entry_conversations, viewgroup, false);
            viewholder = new ViewHolder();
            viewholder.avatar = (ContactImageView)view.findViewById(R.id.conversation_contact_img);
            viewholder.verifiedStar = (ImageView)view.findViewById(R.id.conversation_contact_verified_star);
            viewholder.receiptIcon = (ImageView)view.findViewById(R.id.conversation_receipt_img);
            viewholder.nameView = (TextView)view.findViewById(R.id.conversation_name);
            viewholder.lastMessageView = (TextView)view.findViewById(R.id.conversation_last_msg);
            viewholder.dateView = (TextView)view.findViewById(R.id.conversation_date);
            viewholder.newMessageDot = (ImageView)view.findViewById(R.id.new_message_dot);
            viewholder.appIcon = (IconImageView)view.findViewById(R.id.conversation_app_icon);
            viewholder.typingView = (TextView)view.findViewById(R.id.conversation_is_typing);
            viewholder.muteIcon = (ImageView)view.findViewById(R.id.conversation_mute_icon);
            ResourceNameResolver.setContentDescriptionSafe(viewholder.muteIcon, TorraBex_Encrypted_Strings[2]);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        EntryCache conversation = getConversation(i);
        // While no session is running, the row is returned without binding, so it shows what it
        // was last bound to or its inflated defaults.
        if(SessionManager.isRunning())
        {
            // The cache is tried first and the loader only on a miss. Later branches call methods
            // on contact without a null check.
            Contact contact = AppContext.getApp().getContactStore().makeRecord(conversation.getName(), false);
            if(contact == null)
                contact = AppContext.getApp().getContactStore().makeRecord(conversation.getName(), true);
            if(conversation.isEnabled())
                viewholder.muteIcon.setVisibility(0);
            else
                viewholder.muteIcon.setVisibility(8);
            // While someone is typing, the name row shows the typist instead of the conversation's
            // contact.
            if(conversation.getPendingId() != null)
            {
                String typingName = UserNames.getDisplayName(AppContext.getApp().getContactStore().makeRecord(conversation.getPendingId(), true));
                String typingText = new StringBuilder(TorraBex_Encrypted_Strings[3]).append(getContext().getString(R.string.is_typing_)).toString();
                viewholder.nameView.setText(typingName);
                viewholder.typingView.setText(typingText);
            } else
            {
                String displayName;
                // A Entry with no name gets a resolved name. Any other contact with no
                // name shows the "retrieving" placeholder.
                if((contact instanceof Entry) && contact.getName() == null)
                {
                    displayName = UserNames.resolveName((Entry)contact, AppContext.getApp().getContactStore());
                } else
                {
                    displayName = contact.getName();
                    if(displayName == null)
                        displayName = getContext().getString(R.string.retrieving_);
                }
                viewholder.nameView.setText(displayName);
                viewholder.typingView.setText(TorraBex_Encrypted_Strings[5]);
            }
            if(!(contact instanceof Entry))
                viewholder.avatar.setPlaceholder(R.drawable.prof_pic_placeholder);
            Candidate message = conversation.getLastEntry();
            if(message != null)
            {
                Contact sender = AppContext.getApp().getContactStore().makeRecord(message.getBody(), false);
                viewholder.dateView.setText(UserNames.formatRelativeTime(message.getTimestamp(), true).text);
                kik.app.model.chat.ChatMessageItem chatItem = (kik.app.model.chat.ChatMessageItem)ConversationFilter.toItem(message, 8);
                // A private sender always gets the replacement text, even when the message has an
                // attachment or a chat item.
                if(sender != null && sender.isPrivate())
                {
                    viewholder.lastMessageView.setText(TorraBex_Encrypted_Strings[4] + getContext().getString(R.string.blocked_message_replacement_text) + TorraBex_Encrypted_Strings[4]);
                    viewholder.appIcon.setVisibility(8);
                } else
                if(chatItem != null)
                {
                    viewholder.lastMessageView.setText(TorraBex_Encrypted_Strings[5]);
                    boolean flag;
                    // With the attachment, the app icon is shown only when it is a Label with
                    // non-null text. Without it, applyIconFor decides the visibility.
                    if(chatItem.getAttachment(TorraBex_Encrypted_Strings[6]) != null)
                    {
                        ByteHolder attachment = chatItem.getAttachment(TorraBex_Encrypted_Strings[6]);
                        String iconUrl;
                        if(attachment instanceof Label)
                            iconUrl = ((Label)attachment).getText();
                        else
                            iconUrl = null;
                        viewholder.appIcon.loadImage(iconUrl);
                        flag = iconUrl != null;
                    } else
                    {
                        flag = viewholder.appIcon.applyIconFor(chatItem);
                    }
                    if(flag)
                        viewholder.appIcon.setVisibility(0);
                    else
                        viewholder.appIcon.setVisibility(8);
                } else
                {
                    boolean flag = false;
                    viewholder.appIcon.setImageBitmap(null);
                    viewholder.appIcon.setVisibility(8);
                    String text = message.getDisplayName();
                    // A decryption-error counter replaces the message text. A value of 1 uses the
                    // singular string, and any other value is formatted into the plural string.
                    Counter counter = (Counter)ConversationFilter.toItem(message, 14);
                    if(counter != null)
                    {
                        if(counter.getValue() == 1)
                            text = getContext().getString(R.string.message_decryption_error_single_message_erased);
                        else
                            text = getContext().getString(R.string.message_decryption_error_multiple_messages_erased, Integer.valueOf(counter.getValue()));
                    }
                    if(text != null)
                    {
                        // cut the preview after ten words or 60 characters
                        int spaceIndex = -1;
                        // Each pass moves one past the last space found and searches again, so
                        // after ten passes spaceIndex is the tenth space. For "a b c d e f g h i j
                        // k" the cut is at index 19, leaving "a b c d e f g h i j". With fewer
                        // than ten spaces it ends at -1 and the text is not cut here.
                        for(int j = 0; j < 10; j++)
                        {
                            spaceIndex++;
                            spaceIndex = text.indexOf(' ', spaceIndex);
                            if(spaceIndex == -1)
                                break;
                        }
                        if(spaceIndex != -1)
                        {
                            flag = true;
                            text = text.substring(0, spaceIndex);
                        }
                        // This runs after the word cut, so a 70-character word with no spaces is
                        // still trimmed to 60. The suffix is added once, whether one or both cuts
                        // applied.
                        if(text.length() > 60)
                        {
                            text = text.substring(0, 60);
                            flag = true;
                        }
                        if(flag)
                            text = text.concat(TorraBex_Encrypted_Strings[7]);
                    } else
                    {
                        text = TorraBex_Encrypted_Strings[5];
                    }
                    SessionData styleProvider = (SessionData)ConversationFilter.findByType(message, SessionData.class);
                    String style = styleProvider != null ? styleProvider.getValue() : null;
                    // The line height is converted with dpToPx and passed on, so smileys are sized
                    // from the text line.
                    CharSequence sequence = SmileyManager.applySmileys(viewholder.lastMessageView.getContext(), text, style, KikApplication.dpToPx(viewholder.lastMessageView.getLineHeight()), true, null);
                    SpannableStringBuilder builder = new SpannableStringBuilder(TorraBex_Encrypted_Strings[4]).append(sequence).append(TorraBex_Encrypted_Strings[4]);
                    viewholder.lastMessageView.setText(builder);
                }
            } else
            {
                viewholder.dateView.setText(TorraBex_Encrypted_Strings[5]);
                viewholder.lastMessageView.setText(TorraBex_Encrypted_Strings[5]);
                viewholder.appIcon.setImageBitmap(null);
                viewholder.appIcon.setVisibility(8);
            }
            // Visibility 4 keeps the dot's space in the layout when it is hidden. The null check
            // covers layouts that have no dot view.
            if(viewholder.newMessageDot != null)
            {
                if(conversation.isVisibleTo(AppContext.getApp().getContactStore()) && receiptsEnabled)
                    viewholder.newMessageDot.setVisibility(0);
                else
                    viewholder.newMessageDot.setVisibility(4);
            }
            viewholder.avatar.loadContactImageWithOptions(contact, avatarLoader, pendingRefresh, showUnreadDots, false);
            ImageView verifiedStar = viewholder.verifiedStar;
            int visibility;
            // For a non-Entry contact, a reserved name gets the verified icon; otherwise
            // the star's visibility follows hasPhoto. A Entry never shows the star.
            if(!(contact instanceof Entry))
            {
                if(contact.isReservedName())
                {
                    verifiedStar.setVisibility(0);
                    verifiedStar.setImageResource(Contact.getVerifiedIconRes());
                } else
                {
                    if(contact.hasPhoto())
                        visibility = 0;
                    else
                        visibility = 8;
                    verifiedStar.setVisibility(visibility);
                }
            } else
            {
                visibility = 8;
                verifiedStar.setVisibility(visibility);
            }
            // With no last message the receipt icon is hidden but keeps its space. An incoming
            // message always shows the incoming selector.
            if(message == null)
            {
                viewholder.receiptIcon.setVisibility(4);
            } else
            if(!message.isOutgoing())
            {
                viewholder.receiptIcon.setVisibility(0);
                viewholder.receiptIcon.setImageResource(R.xml.incoming_reciept_selector);
            } else
            {
                viewholder.receiptIcon.setVisibility(0);
                // This reads the same last entry as message, which is non-null on this path. Both
                // -100 and 600 show the error selector, and any other value shows the dot
                // selector.
                switch(conversation.getLastEntry().getSequence())
                {
                case -100:
                    viewholder.receiptIcon.setImageDrawable(getContext().getResources().getDrawable(R.xml.convo_receipt_error_selector));
                    break;

                case 200:
                    viewholder.receiptIcon.setImageDrawable(getContext().getResources().getDrawable(R.xml.convo_receipt_sent_selector));
                    break;

                case 300:
                    viewholder.receiptIcon.setImageDrawable(getContext().getResources().getDrawable(R.xml.convo_receipt_pushed_selector));
                    break;

                case 400:
                    viewholder.receiptIcon.setImageDrawable(getContext().getResources().getDrawable(R.xml.convo_receipt_delivered_selector));
                    break;

                case 500:
                    viewholder.receiptIcon.setImageDrawable(getContext().getResources().getDrawable(R.xml.convo_receipt_read_selector));
                    break;

                case 600:
                    viewholder.receiptIcon.setImageDrawable(getContext().getResources().getDrawable(R.xml.convo_receipt_error_selector));
                    break;

                default:
                    viewholder.receiptIcon.setImageDrawable(getContext().getResources().getDrawable(R.xml.convo_receipt_dot_selector));
                    break;
                }
            }
        }
        return view;
    }

    @Override
    public final boolean hasStableIds()
    {
        return true;
    }

    @Override
    public final boolean isEmpty()
    {
        // After disableEmptyState this always returns false, so the list never reports itself
        // empty.
        return super.isEmpty() && emptyStateEnabled;
    }

    public final void clearPendingUpdate()
    {
        showUnreadDots = false;
    }

    public final void disableEmptyState()
    {
        emptyStateEnabled = false;
    }

    /**
     * The flag is passed to bindContact for every row bound afterwards, and nothing in this class
     * clears it.
     */
    public final void requestRefresh()
    {
        pendingRefresh = true;
    }

    /**
     * Only conversations is replaced; the list held by the ArrayAdapter base class stays the one
     * from the constructor, and super.isEmpty still checks that one. Nothing here redraws the
     * list, so the caller must notify the adapter.
     */
    public final void setConversations(List list)
    {
        conversations = list;
    }

    /**
     * Filled once when a row is inflated and reused through the view tag, so findViewById runs
     * only for new rows.
     */
    private static final class ViewHolder
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Marrowind";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowind";

        TextView dateView;
        IconImageView appIcon;
        TextView nameView;
        ContactImageView avatar;
        TextView lastMessageView;
        TextView typingView;
        ImageView receiptIcon;
        ImageView newMessageDot;
        ImageView muteIcon;
        ImageView verifiedStar;

        private ViewHolder()
        {
        }

    }


}
