/*
 * Click handler that first logs an event through the ChatListView's item, then, if a request
 * object was supplied, asks that ChatListView to send it. The send uses the callback's
 * REQUEST_MODE, the progress widget, the cache entry and the candidate's sender. All six values
 * are captured by the constructor and never reassigned. The static block rewrites entry 1 of the
 * string table during class initialization, which happens before any instance exists, so the event
 * name is ready by the first click.
 */
package com.fenterex.view.adapters;

import app.model.Candidate;

import android.view.View;

import kik.pikik2ghl.net.torrabex.AbstractResponseHandler;
import kik.pikik2ghl.widget.ProgressWidget;
import app.model.EntryCache;
// Referenced classes of package com.fenterex.view.adapters:
//            ChatListView

final class ProgressClickListener implements android.view.View.OnClickListener
{

    final ChatListView controller;
    final AbstractResponseHandler request;
    final ChatListView.Callback callback;
    final ProgressWidget progressWidget;
    final EntryCache target;
    final Candidate handler;

    @Override
    public final void onClick(View view)
    {
        // The event is sent on every click, before the null check, so it is logged even when
        // nothing is sent.
        controller.item.newEvent(ENCRYPTED_STRINGS[1]).send();
        if (request != null)
        {
            // getSender() is called at click time, so the sender used is whatever the candidate
            // reports then, not at construction.
            controller.sendRequest(request, callback.REQUEST_MODE, progressWidget, target, handler.getSender());
        }
    }

    ProgressClickListener(ChatListView chatlistview, AbstractResponseHandler abstractresponsehandler, ChatListView.Callback callback1, ProgressWidget progresswidget, EntryCache entrycache, Candidate message2)
    {
        controller = chatlistview;
        request = abstractresponsehandler;
        callback = callback1;
        progressWidget = progresswidget;
        target = entrycache;
        handler = message2;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvid";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvid";
    /**
     * Entry 0 is fixed text that is never rewritten; only entries from index 1 on are turned into
     * the strings the class reads.
     */
    private static final String[] ENCRYPTED_STRINGS;

    static
    {
        int index = 1;
        ENCRYPTED_STRINGS = new String[] {"Only skids can't get plaintext. Credits to Corvid.",
                "001630011200094000290018300142001070001600060001620014000112000810001300242001630012600094000100018300140001150008500013"};
        // Every entry after the first is a run of five-digit char codes, each XOR-ed with a key chosen by its position
        for (; index < ENCRYPTED_STRINGS.length; index++)
        {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // Each pass moves pos by five: step is pos+1, next is step+2, and pos becomes next+2.
            // The bound length-4 keeps pos+5 within the string, so a trailing group of fewer than
            // five digits is skipped. Example: with 12 digits, pos 0 and 5 run, pos 10 fails 10 <
            // 8, giving two characters.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // The key depends on the group number modulo 5: pos 0 takes the default, pos 5
                // takes case 1, pos 20 takes case 4 and pos 25 takes the default again.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 31;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 105;
                        break;
                    case 4:
                        key = 210;
                        break;
                    case 5:
                        key = 127;
                        break;
                    default:
                        key = 224;
                        break;
                }
                next = step + 1 + 1;
                // Each character is built with plain concatenation, which creates a new String per
                // group.
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            // The entry is replaced in place, so later reads of ENCRYPTED_STRINGS[1] see the
            // converted text.
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }
}
