/*
 * Base for list adapters that turn a Candidate into a row view using the view-holder pattern.
 * getItemView either rebinds the recycled view or asks the subclass to createView, then runs the
 * shared bindView (click listeners and an optional relative-time title) followed by the subclass's
 * bindItemData. Subclasses decide reuse through isViewReusable and must tag each created view with
 * a ViewHolder. A static initializer rewrites the string table once at class load, and its entries
 * feed the constructor checks and the hashtag link scheme.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;


import app.model.Contact;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.fenterex.android.MetricsStore;
import com.fenterex.cache.ContactImageView;

import java.util.regex.Pattern;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.util.DeviceUtils;
import kik.pikik2ghl.util.ClickableLinkSpan;
import kik.pikik2ghl.util.ViewUtils;
import kik.pikik2ghl.util.UserNames;
import kik.pikik2ghl.util.Linkifier;
import kik.app.crypto.KeyEncoder;

public abstract class ChooserItemAdapterBase
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Wrenfold";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";

    /**
     * Cached child views of one row, kept as the row's tag so a recycled row can be rebound
     * straight from it.
     */
    public static class ViewHolder
    {
        private static final String TorraBex_Credits = "TorraBex courtesy of Wrenfold";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";
        View rootView;
        ContactImageView avatarView;
        TextView titleView;
        ImageView iconView;
        /**
         * Set only when getItemView creates a new view, so a reused view keeps the index it was
         * first built for.
         */
        int position;
    }


    public ChooserItemAdapterBase(LayoutInflater layoutinflater, Context context1, android.view.View.OnClickListener onclicklistener, ItemCallback itemcallback, MetricsStore metricsstore)
    {
        callback = itemcallback;
        item = metricsstore;
        // Members are injected before the argument checks, which run only when
        // DeviceUtils.isDebuggable() is true; otherwise a null MetricsStore or callback is
        // accepted here.
        KikFragmentBase.getInjector().injectMembers(this);
        if(DeviceUtils.isDebuggable())
        {
            if(item == null)
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
            if(callback == null)
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
        }
        inflater = layoutinflater;
        context = context1;
        clickListener = onclicklistener;
    }

    public final View getItemView(boolean included, int indexIncludingHeader, View convertView, ViewGroup parent, Candidate previousMessageItem, boolean currentMessageItem, ItemClickActions.ClickHandler clickhandler)
    {
        // A fresh view is built when there is nothing to recycle, when the subclass rejects the
        // recycled holder, or whenever included is true; e.g. included false with a reusable
        // convertView skips createView and keeps the old position value.
        if(convertView == null || !isViewReusable((ViewHolder)convertView.getTag()) || included)
        {
            convertView = createView(parent);
            ((ViewHolder)convertView.getTag()).position = indexIncludingHeader;
        }
        ViewHolder viewholder = (ViewHolder)convertView.getTag();
        // Shared binding runs first, so anything bindItemData sets on the same views replaces what
        // bindView set.
        bindView(viewholder, previousMessageItem, currentMessageItem, context, clickhandler);
        bindItemData(previousMessageItem, viewholder);
        return convertView;
    }

    public void bindView(ViewHolder viewholder, Candidate previousMessageItem, boolean currentMessageItem, Context context1, ItemClickActions.ClickHandler clickhandler)
    {
        viewholder.avatarView.setOnClickListener(clickListener);
        viewholder.rootView.setOnClickListener(new ActionClickListener(this, clickhandler));
        // previousMessageItem is read only in this branch, so its timestamp is needed only when
        // currentMessageItem is true.
        if(currentMessageItem && viewholder.titleView != null)
        {
            ViewUtils.showViews(viewholder.titleView);
            UserNames.TimeLabel timelabel = UserNames.formatRelativeTime(previousMessageItem.getTimestamp(), false);
            viewholder.titleView.setText(timelabel.text);
            Spannable spannable = (Spannable)viewholder.titleView.getText();
            // The prefix up to highlightStart is drawn in a grey-blue; e.g. highlightStart 4
            // colours characters 0 to 3, while 0 leaves the whole label in the default colour.
            if(timelabel.highlightStart > 0)
                spannable.setSpan(new ForegroundColorSpan(Color.rgb(149, 161, 178)), 0, timelabel.highlightStart, 0);
        } else
        {
            ViewUtils.hideViews(viewholder.titleView);
        }
    }

    protected static void applyHashtagHighlight(TextView textview, ClickableLinkSpan.LinkClickListener linkclicklistener)
    {
        // The hashtag pattern is read from resources and compiled on every call, and entry 3 of
        // the string table is passed as the only element of the scheme array, with clicks sent to
        // linkclicklistener.
        Linkifier.addLinks(textview, Pattern.compile(textview.getContext().getString(R.string.regex_hashtag_validation)), new String[] {
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]
        }, linkclicklistener);
    }

    /**
     * Must return a view whose tag is a ViewHolder, since getItemView casts the tag without
     * checking.
     */
    protected abstract View createView(ViewGroup viewgroup);

    /**
     * Returning false makes getItemView build a new view instead of rebinding convertView.
     */
    protected abstract boolean isViewReusable(ViewHolder viewholder);

    protected abstract void bindItemData(Candidate message, ViewHolder viewholder);

    /**
     * Entry 0 is left as written because the decoding loop starts at index 1; entries 1 to 3 are
     * replaced with their decoded text before any instance exists.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
        "Only skids can't get plaintext. Credits to Wrenfold.", "0012100239001910006300171000830023900154000370017500067002000016500034001740008100248002360003300191000710025400236000340016500064001700016400045001880008100170001730010800164000650023000160001080016700093002420018800045001640008100230", "00121002390019100063001710008300239001540003700175000670020000165000340017400081002480023600033001910007100254002360003600171000660023900236000450023400087002290016200056001710008700254002360006000184000910025200165000400017500070", ""
    };
    @Inject
    protected KeyEncoder injectedFragment;
    protected final LayoutInflater inflater;
    protected final Context context;
    private final android.view.View.OnClickListener clickListener;
    protected final ItemCallback callback;
    protected MetricsStore item;

    // Decodes the encoded entries in place: each 5-digit group XORed with a rotating key.
    static 
    {
        for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s1 = "";
            int i2 = 0;
            // Only whole 5-digit groups are read, so a trailing group shorter than five digits is
            // dropped; e.g. a 12-digit entry yields two characters.
            while(i2 < s.length() - 4) 
            {
                char ch = (char)Integer.parseInt(s.substring(i2, i2 + 5));
                int i1;
                // The key cycles every five groups: i2/5 is taken modulo 5, so the 7th group (i2 =
                // 30) uses the same key as the 2nd (i2 = 5).
                switch(i2 / 5 % 5)
                {
                case 0: // '\0'
                default:
                    i1 = 52;
                    break;

                case 1: // '\001'
                    i1 = 138;
                    break;

                case 2: // '\002'
                    i1 = 204;
                    break;

                case 3: // '\003'
                    i1 = 76;
                    break;

                case 4: // '\004'
                    i1 = 202;
                    break;

                case 5: // '\005'
                    i1 = 13;
                    break;
                }
                // The group's decimal value is XORed with the chosen key and appended as one
                // character.
                s1 = (new StringBuilder(String.valueOf(s1))).append(Character.toString((char)(ch ^ i1))).toString();
                i2 += 5;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s1;
        }

    }


    /**
     * Called with a selected message. Returns the Contact for that message.
     */
    public static interface ItemCallback
    {
        String TorraBex_Credits = "TorraBex courtesy of Wrenfold";
        String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";

        public abstract Contact onItemSelected(Candidate message2);
    }

}
