/*
 * Receives a value from an async source, treats it as a Bitmap, hands it to the base callback and
 * then, when it is non-null, asks the notification handler to refresh.
 */
package kik.pikik2ghl;

import android.graphics.Bitmap;

import com.fenterex.async.AbstractCallback;

final class BitmapResultCallback extends AbstractCallback
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	
    @Override
    public final void onValue(Object obj)
    {
        // The cast throws ClassCastException if the delivered value is not a Bitmap, while a null
        // value passes the cast and only skips the refresh below.
        Bitmap bitmap = (Bitmap)obj;
        super.onValue(bitmap);
        if(bitmap != null)
            handler.refresh(true);
    }

    BitmapResultCallback(KikNotificationHandler kiknotificationhandler)
    {
        super();
        handler = kiknotificationhandler;
    }

    final KikNotificationHandler handler;
}
