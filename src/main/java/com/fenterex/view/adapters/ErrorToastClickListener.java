/*
 * Holds one FullBleedContentAdapter and one ChatMessageItem captured at construction, and on each
 * click hands both to the adapter's static logContentEvent before showing a toast from the
 * adapter's context.
 */
package com.fenterex.view.adapters;

import android.view.View;
import android.widget.Toast;

import kik.pikik2ghl.R;
import kik.app.model.chat.ChatMessageItem;

/**
 * Click handler for a chat item that logs the item's content event, then shows a short
 * error toast.
 */
final class ErrorToastClickListener implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Wrenfold";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Wrenfold";

    @Override
    public final void onClick(View v)
    {
        // Logging runs first and on every click; the toast text is the fixed title_error_with_text
        // resource, not anything taken from the item.
        FullBleedContentAdapter.logContentEvent(fullBleedContentAdapter, chatMessageItem);
        Toast.makeText(fullBleedContentAdapter.context, R.string.title_error_with_text, Toast.LENGTH_SHORT).show();
    }

    final FullBleedContentAdapter fullBleedContentAdapter;
    /**
     * Both references are fixed at construction, so a listener always acts on the same adapter and
     * item.
     */
    final ChatMessageItem chatMessageItem;

    ErrorToastClickListener(FullBleedContentAdapter fullbleedcontentadapter, ChatMessageItem chatmessageitem)
    {
        super();
        fullBleedContentAdapter = fullbleedcontentadapter;
        chatMessageItem = chatmessageitem;
    }
}
