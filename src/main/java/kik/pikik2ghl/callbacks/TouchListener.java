/*
 * Declares a single-method touch handler with the same signature as View.onTouchEvent; by the
 * Android convention, the boolean return says whether the event was consumed.
 */
package kik.pikik2ghl.callbacks;

import android.view.MotionEvent;

public interface TouchListener {
    boolean onTouchEvent(MotionEvent event);
    
    String TorraBex_Credits = "TorraBex courtesy of Quillon";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
}
