/*
 * Renders plain-text chat bubbles for a list adapter. createView inflates the row layout and
 * caches its child views in a ViewHolder stored as the view's tag, and bindView and bindItemData
 * later fill that holder for one message. When the class loads, a static block rewrites the string
 * table in place, so later lookups of entries 1 to 4 read the decoded values. Binding picks the
 * body text and the bubble and link colours by message direction, and may append a suffix gated by
 * a feature setting. It then applies smileys, a stored text size, link detection, hashtag
 * highlighting and direction-dependent bubble padding.
 */
package com.fenterex.view.adapters;

import com.base.common.prefs.StringUtils;

import app.cache.entry.Binding;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenterex.android.MetricsStore;
import kik.pikik2ghl.util.SmileyManager;
import com.fenterex.cache.ContactImageView;
import com.fenterex.cache.ImageLoader;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.theme.ThemeColor;
import kik.pikik2ghl.chat.theme.ViewStyleHelper;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
import kik.pikik2ghl.callbacks.ServiceCallbacks;
import kik.pikik2ghl.settings.FeatureManager;
import kik.pikik2ghl.util.ClickableLinkSpan;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.TextPatterns;
import kik.pikik2ghl.util.Linkifier;
import kik.core.auth.session.SessionData;

public class ChatMessageItem extends AbstractBubbleItem {
    private static final String TorraBex_Credits = "TorraBex courtesy of Greywren";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greywren";
    /**
     * Entries 1 to 4 serve as a feature setting key, a body suffix, a preference key and a default
     * text size.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            /*0*/"Only skids can't get plaintext. Credits to Greywren.",
            /*1*/"0024700226000390008400227002320022900043000720022700237002330003900077",
            /*2*/"00164001620001300010",
            /*3*/"002390022700035000130018900237002400004500013001860023500237000470007900171",
            /*4*/"0018100188"
    };
    // Decodes every entry after the first in place: five digits per char, XORed with a rotating key.
    static {
        String[] encryptedStrings = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
        for(int i = 1; i < encryptedStrings.length; i++) {
            String string = encryptedStrings[i];
            String decryptedString = "";
            char xorValue;
            // Each group is five decimal digits; the bound of length minus 4 keeps j + 5 within
            // the string, so a trailing group shorter than five digits is dropped rather than
            // making substring throw.
            for(int j = 0; j < string.length() - 4; j += 5) {
                char encryptedChar = (char) Integer.parseInt(string.substring(j, j + 5));
                // The key index cycles through 0 to 4 with the character's position, so the sixth
                // character reuses the first key.
                switch ((j / 5) % 5) {
                    case 0:
                    default:
                        xorValue = 132;
                        break;
                    case 1:
                        xorValue = 138;
                        break;
                    case 2:
                        xorValue = 72;
                        break;
                    case 3:
                        xorValue = 35;
                        break;
                    case 4:
                        xorValue = 206;
                        break;
                    case 5:
                        xorValue = 218;
                        break;
                }
                decryptedString += Character.toString((char) (xorValue ^ encryptedChar));
            }
            // Writing back into the same array replaces the encoded text for good; the loop starts
            // at 1, so index 0 keeps its original text.
            encryptedStrings[i] = decryptedString;
        }
    }

    /**
     * Adds only the body text view to the shared bubble fields; isViewReusable checks for this
     * exact type to tell whether a recycled row came from createView here.
     */
    protected static final class ViewHolder extends AbstractBubbleItem.BubbleHolder {
        private static final String TorraBex_Credits = "TorraBex courtesy of Greywren";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Greywren";
        TextView bodyText;
    }

    /**
     * Receives clicks on the spans that Linkifier.addLinks and applyHashtagHighlight attach to the
     * body text.
     */
    private ClickableLinkSpan.LinkClickListener style;
    /**
     * Passed through to SmileyManager.applySmileys whenever a body is rendered.
     */
    private ServiceCallbacks messageSource;

    public ChatMessageItem(LayoutInflater inflater, Context context, View.OnClickListener audioClickListener, ClickableLinkSpan.LinkClickListener linkClickListener, ChooserItemAdapterBase.ItemCallback itemCallback, ImageLoader imageLoader, ServiceCallbacks messageSource, MetricsStore metricsStore, BubbleColorManager bubbleColorManager) {
        super(inflater, context, audioClickListener, itemCallback, imageLoader, metricsStore, bubbleColorManager);
        this.style = linkClickListener;
        this.messageSource = messageSource;
    }

    @Override
    protected final View createView(ViewGroup parent) {
        // With attachToRoot false, parent only supplies layout parameters and the adapter adds the
        // row itself.
        View view = inflater.inflate(R.layout.list_entry_chat, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.receiptIcon = (ImageView) view.findViewById(R.id.message_receipt_img);
        holder.avatarView = (ContactImageView) view.findViewById(R.id.message_sender_img);
        holder.iconView = (ImageView) view.findViewById(R.id.message_sender_verified_star);
        holder.bodyText = (TextView) view.findViewById(R.id.message_body);
        holder.titleView = (TextView) view.findViewById(R.id.message_timestamp);
        holder.bubbleView2 = view.findViewById(R.id.message_bubble);
        holder.rootView = view;
        // Storing the holder as the tag lets a recycled row be rebound without repeating the
        // findViewById lookups.
        view.setTag(holder);
        return view;
    }

    @Override
    protected final boolean isViewReusable(ChooserItemAdapterBase.ViewHolder holder) {
        // Any other holder type lacks bodyText, so accepting it would make the casts in bindView
        // and bindItemData throw ClassCastException.
        return holder instanceof ViewHolder;
    }

    @Override
    public final void bindView(ChooserItemAdapterBase.ViewHolder holder, Candidate message, boolean needsTop, Context context, ItemClickActions.ClickHandler clickListener) {
        super.bindView(holder, message, needsTop, context, clickListener);
        ViewHolder textHolder = (ViewHolder) holder;
        // A new listener is built on each bind so it holds the current click handler and this
        // holder, replacing whatever an earlier bind of a recycled row set.
        textHolder.bodyText.setOnClickListener(new ItemClickListener(this, clickListener, textHolder));
        textHolder.bodyText.setOnCreateContextMenuListener(new DummyContextMenuListener(this));
    }

    /** The key of the text-size preference (the chat settings' list), a size in sp. */
    public static String textSizeKey() {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3];
    }

    @Override
    protected void bindItemData(Candidate message, ChooserItemAdapterBase.ViewHolder holder) {
        Binding binding;
        ViewHolder viewHolder = (ViewHolder) holder;
        // If the display name is null, the name of a Binding found through
        // ConversationFilter.toItem with type 4 is used instead; if both are null, the body stays
        // null.
        String messageBody = message.getDisplayName();
        int bubbleTextColor = chatSettings.getCurrentBubble().getArgb();
        // Incoming messages that have a display name take the shared bubble text colour; outgoing
        // ones, and those whose display name is null, keep the current bubble's colour.
        if (messageBody != null && !message.isOutgoing()) {
            bubbleTextColor = AbstractBubbleItem.getBubbleTextColor();
        }
        if (messageBody == null && (binding = (Binding) ConversationFilter.toItem(message, 4)) != null) {
            messageBody = binding.getName();
        }
        // When no SessionData is found, applySmileys receives null in its place.
        SessionData sessionData = (SessionData) ConversationFilter.findByType(message, SessionData.class);
        // An unset feature (null) is off.
        if(message.getPayload() != null && Boolean.TRUE.equals(FeatureManager.getInstance(context).findSetting(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).getValue())) {
            // If messageBody is still null here, string concatenation turns it into the text
            // "null" followed by the suffix.
            messageBody += TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
        }
        ThemeColor bubbleTheme;
        // Outgoing bubbles take their theme and link colour from the current bubble; incoming ones
        // use the default sent bubble's theme and bubbleTextColor for links.
        if (message.isOutgoing()) {
            bubbleTheme = chatSettings.getCurrentBubble();
            viewHolder.bodyText.setLinkTextColor(bubbleTheme.getArgb());
        } else {
            bubbleTheme = chatSettings.getDefaultSentBubble();
            chatSettings.getLinkTextColors();
            viewHolder.bodyText.setLinkTextColor(bubbleTextColor);
        }
        ViewStyleHelper.setTextColor(viewHolder.bodyText, bubbleTheme);
        viewHolder.bodyText.setText(SmileyManager.applySmileys(viewHolder.bodyText.getContext(), messageBody, sessionData == null ? null : sessionData.getValue(), 21, false, messageSource));
        // Runs after ViewStyleHelper.setTextColor, so bubbleTextColor is the text colour that
        // finally shows.
        viewHolder.bodyText.setTextColor(bubbleTextColor);
        // The size is kept as a string; when none is stored, table entry 4 is the default.
        String textSize = StringUtils.getPrefs().getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], null);
        if (textSize == null) {
            textSize = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4];
        }
        // Integer.parseInt throws NumberFormatException if the stored or default value is not a
        // whole number; the one-argument setTextSize takes the size in sp.
        viewHolder.bodyText.setTextSize(Integer.parseInt(textSize));
        Linkifier.addLinks(viewHolder.bodyText, TextPatterns.getPattern(), TextPatterns.getDecodedStrings(), style);
        Linkifier.ensureLinkMovement(viewHolder.bodyText);

        // Runs after link detection and hands hashtag clicks to the same listener as links.
        applyHashtagHighlight(viewHolder.bodyText, style);

        int bubblePaddingStart;
        int bubblePaddingEnd;
        // The two sides swap with direction: outgoing bubbles get 12 at the start and 17 at the
        // end, incoming ones 17 at the start and 12 at the end.
        if (message.isOutgoing()) {
            bubblePaddingEnd = 17;
            bubblePaddingStart = 12;
        } else {
            bubblePaddingStart = 17;
            bubblePaddingEnd = 12;
        }
        ViewUtils.setHorizontalPadding(viewHolder.bubbleView2, bubblePaddingStart, bubblePaddingEnd);
    }
}
