package com.fenterex.cards.web.push;

import com.fenterex.cards.web.CardWebView;
import com.fenterex.cards.web.browser.BrowserPlugin;
import com.fenterex.cards.web.plugin.BasePlugin;

/**
 * The card's push plugin: registered for the card the browser opened, and only for pages of that
 * card's origin. No push service is wired to it, so it exposes no method to the page.
 */
public class PushPlugin extends BasePlugin {
    private final String cardUrl;
    private final BrowserPlugin.BrowserHost host;

    public PushPlugin(String cardUrl, BrowserPlugin.BrowserHost host) {
        super("push");
        this.cardUrl = cardUrl;
        this.host = host;
    }

    @Override
    public boolean accepts(String url) {
        return CardWebView.isSameOrigin(this.cardUrl, url);
    }
}
