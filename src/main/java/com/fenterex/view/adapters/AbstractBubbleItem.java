/*
 * Base for chat-list items drawn as speech bubbles. bindView aligns each bubble to the right or
 * left edge by message direction, paints its background from the chat settings through a mask
 * drawable, and routes bubble clicks to the row's click handler. The mask, the theme name and the
 * text colour come from preference values. Their keys and accepted values sit in a string table
 * that a static initializer rewrites once, at class load, before any static method reads it. The
 * static getters read preferences on each call, so a changed preference takes effect on the next
 * bind.
 */
package com.fenterex.view.adapters;

import com.base.common.prefs.StringUtils;

import app.model.Candidate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ImageLoader;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.theme.ViewStyleHelper;
import kik.pikik2ghl.chat.theme.BubbleColorManager;
public abstract class AbstractBubbleItem extends ReceiptMessageView {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
	/**
	 * String table. Entry 0 stays as written; entries 1 onward become keys, accepted values and
	 * the default theme name once the static block below runs. The accessor methods index it by
	 * position, so reordering entries changes which preference each method reads.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillfen.", "00182000900014200000002100017900029001450006500220001860009500128", "001780009300128", "001690006800138", "0016900091001510007500222", "00187000920014400092", "00187000900014700075", "001740009000157", "0018200090001420000000212001680007100203000900021200186000840013700075", "0018200090001420000000217001680008100135000660022200243000710013800073002200017700086", "00254001170016300104002530015500117"};

	public static class BubbleHolder extends ReceiptViewHolder {
		private static final String TorraBex_Credits = "TorraBex courtesy of Quillfen";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfen";
		View bubbleView2;
	}

    /**
     * The same ImageLoader passed to the superclass, kept here for subclasses.
     */
    protected final ImageLoader adapterHelper;
    /**
     * Source of the bubble drawables: getCurrentBubble for outgoing messages, getDefaultSentBubble
     * for incoming ones.
     */
    protected final BubbleColorManager chatSettings;

    // Decodes the string table in place: 5-digit groups, each XORed with a rotating key
    static {
          // Starts at 1, so entry 0 is never parsed as digits.
          int i = 1;
          while (i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length) {
            String string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String string2 = "";
            int i2 = 0;

            // Reads only whole 5-digit groups. An entry of n digits yields n/5 characters, rounded
            // down, and any shorter tail is dropped.
            while (i2 < string.length() - 4) {
                char str2 = (char) Integer.parseInt(string.substring(i2, i2 + 5));

                // The key cycles every five groups: group 0 uses 221, groups 1 to 4 use 51, 229,
                // 46 and 187, and group 5 starts over at 221.
                switch ((i2 / 5) % 5) {
                    case 1:
                        str2 = (char) (str2 ^ 51);
                        break;
                    case 2:
                        str2 = (char) (str2 ^ 229);
                        break;
                    case 3:
                        str2 = (char) (str2 ^ 46);
                        break;
                    case 4:
                        str2 = (char) (str2 ^ 187);
                        break;
                    case 5:
                        str2 = (char) (str2 ^ 187);
                        break;
                    default:
                        str2 = (char) (str2 ^ 221);
                        break;
                }
                i2 = i2 + 5;
                string2 = string2 + Character.toString(str2);
            }
            // Written back in place, so the raw digits are gone once class initialization ends.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = string2;
            i++;
        }
    }

    public AbstractBubbleItem(LayoutInflater layoutInflater, Context context, View.OnClickListener onClickListener, ChooserItemAdapterBase.ItemCallback itemCallback, ImageLoader imageLoader, MetricsStore metricsStore, BubbleColorManager chatSettings2) {
        super(layoutInflater, context, onClickListener, itemCallback, metricsStore, imageLoader);
        this.adapterHelper = imageLoader;
        this.chatSettings = chatSettings2;
    }

    @Override
    public void bindView(ChooserItemAdapterBase.ViewHolder viewHolder, Candidate message, boolean z, Context context, ItemClickActions.ClickHandler clickHandler) {
        // The superclass binds first; the code below only adjusts the bubble view inside the
        // holder it filled.
        super.bindView(viewHolder, message, z, context, clickHandler);
        BubbleHolder bubbleHolder = (BubbleHolder) viewHolder;
        if (!(bubbleHolder == null || message == null)) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bubbleHolder.bubbleView2.getLayoutParams();
            // Rules 11 and 9 are RelativeLayout's ALIGN_PARENT_RIGHT and ALIGN_PARENT_LEFT; -1
            // sets a rule and 0 clears it. Both are set on every bind because a recycled holder
            // may still carry the other side's alignment.
            if (message.isOutgoing()) {
                layoutParams.addRule(11, -1);
                layoutParams.addRule(9, 0);
                ViewStyleHelper.setLayeredBackground(bubbleHolder.bubbleView2, this.chatSettings.getCurrentBubble(), getOutgoingBubbleMask());
                // Outgoing bubbles get 45 dp on the left and 3 dp on the right; the top and bottom
                // margins are kept from the layout.
                layoutParams.setMargins(KikApplication.dpToPx(45), layoutParams.topMargin, KikApplication.dpToPx(3), layoutParams.bottomMargin);
            } else {
                layoutParams.addRule(11, 0);
                layoutParams.addRule(9, -1);
                ViewStyleHelper.setLayeredBackground(bubbleHolder.bubbleView2, this.chatSettings.getDefaultSentBubble(), getIncomingBubbleMask());
                // Incoming bubbles sit 52 dp from the left with no right margin.
                layoutParams.setMargins(KikApplication.dpToPx(52), layoutParams.topMargin, 0, layoutParams.bottomMargin);
            }
        }
        BubbleHolder bubbleHolder2 = (BubbleHolder) viewHolder;
        // Clicks on the bubble report the row's root view, not the bubble, to the handler; the
        // context-menu listener is replaced on each bind.
        bubbleHolder2.bubbleView2.setOnClickListener(new BubbleItemClickListener(this, clickHandler, bubbleHolder2));
        bubbleHolder2.bubbleView2.setOnCreateContextMenuListener(new EmptyContextMenuListener2(this));
    }

    /** The keys of the incoming (entry 1) and outgoing (entry 8) bubble-shape preferences (the chat settings' lists). */
    public static String bubbleShapeKey(boolean outgoing) {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[outgoing ? 8 : 1];
    }

    /** The key of the theme preference (entry 9): the colour of the default bubble (the chat settings' bubble style). */
    public static String themeKey() {
        return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9];
    }

    /** The values the masks are chosen by: entries 2 to 7, then one that is none of them (mask 7). */
    public static String[] bubbleShapeValues() {
        // copyOfRange(2, 9) returns entries 2 to 8, seven values; slot 6, which held entry 8, is
        // then replaced by "7".
        String[] values = java.util.Arrays.copyOfRange(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise, 2, 9);
        values[6] = "7";
        return values;
    }

    public static int getIncomingBubbleMask() {
        // No stored value, or a value equal to entry 2, gives the first mask. Entries 3 to 7 map
        // to masks 2 to 6 in order, and any other value falls through to mask 7. For example, a
        // stored value equal to entry 5 returns in_bubble_mask4.
        String string = StringUtils.getPrefs().getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], null);
        if (string == null || string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
            return R.drawable.in_bubble_mask;
        }
        return string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]) ? R.drawable.in_bubble_mask2 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]) ? R.drawable.in_bubble_mask3 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]) ? R.drawable.in_bubble_mask4 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]) ? R.drawable.in_bubble_mask5 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]) ? R.drawable.in_bubble_mask6 : R.drawable.in_bubble_mask7;
    }

    public static int getBubbleTextColor() {
        String themeName = getThemeName();
        if (themeName == null) {
            themeName = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10];
        }
        // contains is a substring test on the dark_colors string. A theme name found anywhere in
        // it gives white text (-1, 0xFFFFFFFF); anything else gives opaque black (-16777216,
        // 0xFF000000).
        return KikApplication.getStringRes(R.string.dark_colors).contains(themeName) ? -1 : -16777216;
    }

    public static String getThemeName() {
        // Falls back to entry 10 when the preference keyed by entry 9 is missing, so callers get a
        // non-null name once the table is decoded.
        String string = StringUtils.getPrefs().getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], null);
        if (string == null) {
            return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10];
        }
        return string;
    }

    public static int getOutgoingBubbleMask() {
        // Same mapping as getIncomingBubbleMask, but keyed by entry 8 and returning the
        // out_bubble_mask drawables.
        String string = StringUtils.getPrefs().getString(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8], null);
        if (string == null || string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
            return R.drawable.out_bubble_mask;
        }
        return string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]) ? R.drawable.out_bubble_mask2 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]) ? R.drawable.out_bubble_mask3 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]) ? R.drawable.out_bubble_mask4 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]) ? R.drawable.out_bubble_mask5 : string.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]) ? R.drawable.out_bubble_mask6 : R.drawable.out_bubble_mask7;
    }
}
