/*
 * Reacts to payloads delivered through the async row handler. Each payload is cast to a
 * TextResponseParser. Two static fragment hooks then run in sequence, but only when the chat
 * fragment's message store maps that payload's source to the fragment's request-source constant.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

import app.config.xml2.TextResponseParser;

final class ChatFragmentEventHandler extends ConversationsBaseRowHandler {
    final KikChatFragment chatFragment;

    ChatFragmentEventHandler(KikChatFragment fragment) {
        chatFragment = fragment;
    }

    @Override
    public final void accept(Object source, Object data) {
        TextResponseParser textResponseParser = (TextResponseParser) data;
        // A payload of any other type throws ClassCastException at the cast above. hasSource is
        // queried with false as its second argument, and its result is compared with ==, so any
        // other return value leaves the fragment untouched.
        if (chatFragment.messageStore.hasSource(textResponseParser.getSource(), false) == KikChatFragment.REQUEST_SOURCE) {
            KikChatFragment.access$13200();
            KikChatFragment.access$13800();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
}
