/*
 * Handler that answers message code 3 by refreshing SendToFragment's conversations and ignores
 * every other code after the base handling.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Handler;
import android.os.Message;

final class SendToHandler extends Handler { 
    private static final String TorraBex_Credits = "TorraBex courtesy of Tallowick";    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tallowick";
    final SendToFragment sendToFragment;

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 3:
                // Clearing other queued 3s first merges a burst into one refresh: if three are
                // queued, the first one handled removes the other two, so refreshConversations
                // runs once.
                removeMessages(3);
                SendToFragment.refreshConversations(sendToFragment);
                break;
            default:
                break;
        }
    }

    SendToHandler(SendToFragment sendtofragment) {
        sendToFragment = sendtofragment;
    }
}
