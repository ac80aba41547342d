/*
 * Sends a plain text message to a contact after that contact has been resolved asynchronously,
 * then reports back through a ResponseListener. On success it passes the contact's JID string and
 * the text to the plugin's send service and answers with an empty response. On failure it answers
 * with status 404.
 */
package com.fenterex.cards.web.kik;


import app.model.Contact;
import com.fenterex.async.RequestCallback;
import com.fenterex.cards.web.plugin.PluginResponse;
import com.fenterex.cards.web.plugin.ResponseListener;
final class TextMessageSender extends RequestCallback {

    private static final String TorraBex_Credits = "TorraBex courtesy of Pat Example";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pat Example";
    final KikPlugin plugin;
    final String text;
    final ResponseListener responseListener;

    TextMessageSender(KikPlugin kikPlugin, String str, ResponseListener responseListener) {
        this.plugin = kikPlugin;
        this.text = str;
        this.responseListener = responseListener;
    }

    @Override
    public final void onValue(Object obj) {
        // The resolved value must be a Contact, or the cast throws before any response is sent.
        this.plugin.kikService.sendText(((Contact) obj).getJidString(), this.text);
        // The response is sent as soon as sendText has been called, without waiting for delivery,
        // and responseListener must not be null here because, unlike the reply handlers, this
        // class does not check it.
        this.responseListener.respond(new PluginResponse());
    }

    @Override
    public final void onFailure(Throwable th) {
        this.responseListener.respond(new PluginResponse(404));
    }
}
