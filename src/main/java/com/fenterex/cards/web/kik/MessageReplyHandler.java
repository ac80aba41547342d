/*
 * Finishes a message send once the card's page configuration has arrived. On success it copies the
 * page content into the message, resolves the script against the base URL and passes the message
 * to the plugin's send service. ReplyUnloadTask is attached to that send so that it clears the
 * sending flag and answers the caller afterwards. On failure this class clears the flag and
 * answers by itself.
 */
package com.fenterex.cards.web.kik;

import com.fenterex.async.RequestCallback;
import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.WebBridge;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;

final class MessageReplyHandler extends RequestCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Pat Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pat Example";
    final KikPlugin plugin;
    final KikMessageParcelable message;
    final String baseUrl;
    final ResponseListener responseListener;

    @Override
    public final void onFailure(Throwable th) {
        // This mirrors ReplyUnloadTask: the flag is cleared before the caller is answered, and the
        // listener may be null, so it is checked first.
        this.plugin.isSending = false;
        if (this.responseListener != null) {
            this.responseListener.respond(new PluginResponse());
        }
    }

    MessageReplyHandler(KikPlugin kikPlugin, KikMessageParcelable kikMessageParcelable, String str, ResponseListener responseListener) {
        this.plugin = kikPlugin;
        this.message = kikMessageParcelable;
        this.baseUrl = str;
        this.responseListener = responseListener;
    }

    @Override
    public final void onValue(Object obj) {
        WebBridge.PageConfig pageConfig = (WebBridge.PageConfig) obj;
        this.message.buttonUrl = pageConfig.getContent();
        if (pageConfig.getScript() != null) {
            // A relative script path is made absolute against baseUrl, and if there is no script
            // the subtitle keeps its earlier value.
            this.message.subtitle = CardWebView.resolveUrl(pageConfig.getScript(), this.baseUrl);
        }
        this.plugin.kikService.send(this.message).addListener(new ReplyUnloadTask(this));
        // The parent callback gets the value only after the send has been started.
        super.onValue(pageConfig);
    }
}
