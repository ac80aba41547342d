/*
 * Handles a row callback by storing its second argument in KikCardBrowserFragment's static pending
 * Message. It then asks the browser to show a fragment built from BrowserCallbacks with the
 * browser's current URL.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Message;

import com.fenterex.async.ConversationsBaseRowHandler;

final class CardBrowserMessageHandler extends ConversationsBaseRowHandler
{

    CardBrowserMessageHandler(KikCardBrowserFragment cardBrowser)
    {
        this.cardBrowser = cardBrowser;
    }

    @Override
    public final void accept(Object obj, Object obj1)
    {
        // The cast throws unless obj1 is a Message or null, and the first argument is ignored. The
        // static is written before showFragment runs.
        KikCardBrowserFragment.pendingTransportMessage = (Message)obj1;
        cardBrowser.showFragment((new KikCardBrowserFragment.BrowserCallbacks()).setUrl(cardBrowser.getCurrentUrl()));
    }

    final KikCardBrowserFragment cardBrowser;
    
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something." +
    		" Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " + 
    		"DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning " +
    		"material for almost any topic imaginable including Java, smali, Android, programming, and reverse " + 
    		"engineering? TorraBex written by Quillfox";
}
