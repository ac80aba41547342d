/*
 * Consumer of key/value pairs that signals the chat fragment's handler with message 1 when a
 * cached entry's name matches the name of the conversation the fragment shows. The key is ignored,
 * and entries for other conversations are dropped.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

import app.model.EntryCache;

final class KikChatRefreshCallback extends PairConsumer {

    final KikChatFragment chatFragment;

    @Override
    public final void accept(Object key, Object value) {
        // The cast throws ClassCastException if a value that is not an EntryCache is delivered.
        EntryCache entry = (EntryCache) value;
        // A null entry or a fragment with no conversation yet is skipped before getName is called.
        // A matching name sends message 1, and a different name does nothing.
        if (entry != null && chatFragment.conversation != null && entry.getName().equals(chatFragment.conversation.getName())) 
            chatFragment.handler.sendEmptyMessage(1);
    }

    KikChatRefreshCallback(KikChatFragment kikchatfragment) {
        super();
        chatFragment = kikchatfragment;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";}
