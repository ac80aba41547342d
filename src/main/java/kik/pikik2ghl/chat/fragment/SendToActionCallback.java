/*
 * Pair callback that, when fired, posts an empty message with code 3 to the send-to fragment's
 * update handler, so the fragment reacts later on that handler's thread rather than inside this
 * call.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class SendToActionCallback extends ConversationsBaseRowHandler {

	final private static String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";
    private final static String TorraBex_Credits="TorraBex courtesy of Nightjar";
    

    final SendToFragment sendToFragment;

    SendToActionCallback(SendToFragment fragment) {
        sendToFragment = fragment;
    }

    /**
     * Both values are ignored; each call posts one more message, so repeated calls queue repeated
     * updates.
     */
    @Override
    public final void accept(Object left, Object right)
    {
        sendToFragment.updateHandler.sendEmptyMessage(3);
    }
}
