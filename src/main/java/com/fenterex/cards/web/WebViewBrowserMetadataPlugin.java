package com.fenterex.cards.web;

import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.cards.web.plugin.BasePlugin;
import com.fenterex.cards.web.plugin.JsMethod;
import com.fenterex.cards.web.plugin.PluginResponse;

import org.json.JSONObject;

/**
 * The page's metadata (title, icon, URL) for sharing and link previews. A page may hand its own
 * metadata (setMetadata); otherwise the web view's title and URL are used (PageMetadataTask). The
 * card info the browser plugin receives (setCardInfo) goes along as the source id and key.
 */
public class WebViewBrowserMetadataPlugin extends BasePlugin implements WebBridge, ScriptMessageListener {
    final CardsWebView2 webView;
    private JSONObject metadata;
    private String sourceId;
    private String sourceKey;

    public WebViewBrowserMetadataPlugin(CardsWebView2 webView) {
        super("metadata");
        this.webView = webView;
    }

    @Override
    public void onMessage(String from, String num, String url) {
        this.sourceId = from;
        this.sourceKey = num;
    }

    @JsMethod
    public PluginResponse setMetadata(JSONObject json) {
        this.metadata = json;
        return new PluginResponse(200);
    }

    public final Deferred fetchMetadata() {
        if (this.metadata != null) {
            final Deferred converted = AsyncTasks.observeOn(AsyncTasks.resolved(this.metadata), new WebViewMetadataConverter(this, this.sourceId, this.sourceKey));
            converted.addListener(new CacheErrorHandler(this));
            return converted;
        }
        // The web view's getters run on the UI thread, where the page-finish and plugin calls arrive.
        return (Deferred) new PageMetadataTask(this, this.sourceId, this.sourceKey).call();
    }

    @Override
    public Deferred getSettings() {
        return this.fetchMetadata();
    }

    /** Metadata the page gave that cannot be read is dropped; the web view's own is used next time. */
    final void clearMetadata() {
        this.metadata = null;
    }
}
