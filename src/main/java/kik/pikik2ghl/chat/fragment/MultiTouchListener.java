/*
 * Touch listener that consumes gestures with two or more pointers and lets single-pointer events
 * pass through to the view's own handling.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.MotionEvent;
import android.view.View;

final class MultiTouchListener
    implements android.view.View.OnTouchListener {

    final KikConversationsFragment conversationsFragment;

    MultiTouchListener(KikConversationsFragment kikconversationsfragment) {
        conversationsFragment = kikconversationsfragment;
    }

    public final boolean onTouch(View view, MotionEvent motionevent) {
        // Returning true claims the event, so for pointer counts of 2 and up the view's own touch
        // handling is skipped. A count of 1 returns false, and the view handles the event
        // normally.
        return motionevent.getPointerCount() >= 2;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";}
