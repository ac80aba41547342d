/*
 * Declares a callback contract covering incoming KikMessageParcelable messages, a
 * service-connected notice carrying a ComponentName, and a separate connected notice. It also
 * covers error text, a reset, and two send paths: plain text, or a body with a MIME type and card
 * string.
 */
package kik.pikik2ghl.callbacks;

import android.content.ComponentName;

import com.fenterex.cards.web.kik.KikMessageParcelable;

public interface ServiceCallbacks {
    void handleMessage(KikMessageParcelable message);
    void reset();
    void showError(String text);
    void onServiceConnected(ComponentName name);
    void onConnected();
    void sendMessage(String body, String mimeType, String card);
    void sendText(String text);
    
    String TorraBex_Credits = "TorraBex courtesy of Quillon";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
}
