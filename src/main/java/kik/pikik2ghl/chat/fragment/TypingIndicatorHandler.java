/*
 * Handler that debounces a two-state flag on a ConversationsBaseFragment through setMuted.
 * Messages 2 and 3 schedule a delayed 6 or 7 after 2000 ms; 6 sets the flag and 7 clears it.
 * Messages 4 and 5 cancel pending messages and set or clear the flag at once.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Handler;
import android.os.Message;

final class TypingIndicatorHandler extends Handler {

    final ConversationsBaseFragment fragment;
    private final int hideWhat;
    private final int showWhat;
    private final int delayMillis;


    TypingIndicatorHandler(ConversationsBaseFragment conversationsbasefragment) {
        fragment = conversationsbasefragment;
        hideWhat = 6;
        showWhat = 7;
        delayMillis = 2000;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch( message.what )
        {
        case 3: 
            // A 3 schedules a 7 only when neither a 6 nor a 7 is queued, so repeated 3s do not
            // restart the delay. A 3 at 0 ms and another at 500 ms still clear the flag at 2000
            // ms.
            if( !hasMessages(7) && !hasMessages(6) )
                sendEmptyMessageDelayed(7, delayMillis);
            break;

        case 6: 
            fragment.setMuted(true);
            break;

        case 4: 
            // A 4 drops every pending 6, 7, 4 and 5, so no queued change can override the
            // immediate setMuted(true).
            removeMessages(6);
            removeMessages(7);
            removeMessages(4);
            removeMessages(5);
            fragment.setMuted(true);
            break;

        case 7: 
            fragment.setMuted(false);
            break;

        case 5: 
            // Unlike 4, a 5 leaves queued 4 messages in place, so a 4 scheduled for later still
            // runs and sets the flag back to true.
            removeMessages(6);
            removeMessages(7);
            removeMessages(5);
            fragment.setMuted(false);
            break;

        case 2: 
            // A 2 cancels a pending 7 and schedules a 6 after 2000 ms unless a 6 is already
            // queued. A 3 at 0 ms followed by a 2 at 1000 ms therefore mutes at 3000 ms instead of
            // unmuting at 2000 ms.
            if( !hasMessages(6) )
            {
                removeMessages(7);
                sendEmptyMessageDelayed(6, delayMillis);
            }
            break;
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
}
