/*
 * Passes every touch on its view to KikChatFragment.onChatTouched with the fragment it was built
 * with, and never claims the event.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

final class ChatFragmentTouchListener implements View.OnTouchListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Harrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harrowind";
    final KikChatFragment chatFragment;

    ChatFragmentTouchListener(KikChatFragment fragment) {
        this.chatFragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        KikChatFragment.onChatTouched(this.chatFragment);
        // Returning false leaves the event unconsumed, so Android still gives it to the view's own
        // touch handling, such as scrolling and clicks.
        return false;
    }
}
