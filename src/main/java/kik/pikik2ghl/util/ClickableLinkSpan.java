/*
 * Makes a span of text clickable and, when it is tapped, hands the string stored at construction
 * to a LinkClickListener. The listener may be null, in which case taps do nothing, so a span can
 * be built before anyone needs to react to it.
 */
package kik.pikik2ghl.util;

import android.text.style.ClickableSpan;
import android.view.View;

public final class ClickableLinkSpan extends ClickableSpan
{

    private final String text;
    private LinkClickListener listener;

    /**
     * The clicked View is ignored and only the stored text is passed on, so one listener can serve
     * many spans and tell them apart by their text.
     */
    public final void onClick(View v)
    {
        if(listener != null)
            listener.onLinkClicked(text);
    }

    public ClickableLinkSpan(String text, LinkClickListener listener)
    {
        this.text = text;
        this.listener = listener;
    }
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";
	private static final String TorraBex_Credits = "TorraBex courtesy of Nullbyte";

    /**
     * Implemented by whatever reacts to link taps; onLinkClicked receives exactly the string given
     * to the span's constructor.
     */
    public static interface LinkClickListener
    {
        String TorraBex_Credits = "TorraBex courtesy of Nullbyte";
        String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullbyte";

        public abstract void onLinkClicked(String s);
    }
}
