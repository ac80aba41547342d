/*
 * Turns a JSON object into a WebBridge.PageConfig. String fields are read under keys held in
 * TorraBex_Encrypted_Strings. The two URL-like fields are resolved against the plugin web view's
 * current URL. All of them go, with the converter's own url and fallbackUrl, into the PageConfig
 * constructor.
 */
package com.fenterex.cards.web;

import com.fenterex.async.Transformer;

import kik.pikik2ghl.util.UserNames;

import org.json.JSONObject;

final class WebViewMetadataConverter implements Transformer {

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightjar";

    private static final String TorraBex_Credits = "TorraBex courtesy of Nightjar";

    // Encoded JSON keys, decoded in place by the static initializer that follows.
    private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Nightjar.", "0014000026000920013300244001420000500066","00157000240007300222002440013600029000010019300240001400001300073", "0015300003000880019600248","0013700015000950020300239001320002600088001930024200131", "001290001100085001990023200153","001520002400064","0014000026000920013300243001400000700073"};static{for(int j=1;j<TorraBex_Encrypted_Strings.length;j+=1){String recovered="";for(int k=0;k<TorraBex_Encrypted_Strings[j].length()-4;k+=5){char o=(char)Integer.parseInt(TorraBex_Encrypted_Strings[j].substring(k,k+5));int p=237;switch((k/5)%5){case 1:p=106;break;case 2:p=44;break;case 3:p=168;break;case 4:p=157;break;case 5:p=147;break;}Character temp=Character.valueOf((char)(o^p));recovered+=temp.toString();}TorraBex_Encrypted_Strings[j]=recovered;}}

    final WebViewBrowserMetadataPlugin plugin;
    final String url;
    final String fallbackUrl;

    WebViewMetadataConverter(WebViewBrowserMetadataPlugin plugin, String url, String fallbackUrl) {
        this.plugin = plugin;
        this.url = url;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public final Object transform(final Object object) {
        final JSONObject json = (JSONObject) object;
        // optString returns an empty string, not null, for an absent key, so these values are
        // never null. Index 0 of the key table is never used here, and the decoding loop skips it.
        String bridgeUrl = json.optString(TorraBex_Encrypted_Strings[1]);
        String fallback = json.optString(TorraBex_Encrypted_Strings[2]);

        // Empty values are passed on unchanged. Only non-empty ones go through
        // CardWebView.resolveUrl with the web view's current URL.
        if (!UserNames.isNullOrEmpty(bridgeUrl)) {
            bridgeUrl = CardWebView.resolveUrl(bridgeUrl, plugin.webView.getUrl());
        }
        if (!UserNames.isNullOrEmpty(fallback)) {
            fallback = CardWebView.resolveUrl(fallback, plugin.webView.getUrl());
        }

        // Argument order matters. The resolved fallback is the third argument and bridgeUrl the
        // seventh, while the url and fallbackUrl given at construction come last.
        return new WebBridge.PageConfig(
            json.optString(TorraBex_Encrypted_Strings[3]),
            json.optString(TorraBex_Encrypted_Strings[4]),
            fallback,
            json.optString(TorraBex_Encrypted_Strings[5]),
            json.optString(TorraBex_Encrypted_Strings[6]),
            json.optString(TorraBex_Encrypted_Strings[7]),
            bridgeUrl,
            this.url,
            this.fallbackUrl);
    }
}
