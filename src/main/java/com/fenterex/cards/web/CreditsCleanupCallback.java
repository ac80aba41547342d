/*
 * Evicts web storage origins one at a time until a CardWebView's running usage total no longer
 * exceeds its limit. Each call receives a usage figure and treats it as the usage of the first
 * origin in the view's history. While the total in loadStartTime is above cacheSpaceLimit, it
 * deletes that origin, subtracts its usage, and asks WebStorage for the next origin's usage
 * through the view's uploadCallback, so the chain moves one origin per callback. Every call then
 * invokes CardWebViewLoader.loadAppCache.
 */
package com.fenterex.cards.web;

import android.webkit.ValueCallback;
import android.webkit.WebStorage;

import com.fenterex.cards.web.CardWebViewLoader;

final class CreditsCleanupCallback implements ValueCallback {
    final CardWebView webView;
    /**
     * Entry 0 keeps its literal text; the static block below rewrites every later entry in place
     * when the class is initialised, before any instance exists.
     */
    private static final String[] encryptedStrings = {
            // string 0
            "Only skids can't get plaintext. Credits to Quillmark.",
            // string 1
            "0019600174000240008400188001670018800018000700018800167001870002000083002490022900166000280001600249002270017000023000890017300226001710009100087001880025400239",
            // string 2
            "0016700184000180007200177001670018800018000700018800167",
            // string 3
            "00200001630003100028001540023000172000190008900249002440016600001000890022700167",
    };
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Quillmark";
    static {
        // Starting at 1 leaves entry 0 untouched. Each entry is read as consecutive five-digit
        // decimal groups. Because of the loop bound, a trailing group shorter than five digits is
        // dropped.
        for (int i = 1; i < encryptedStrings.length; i++) {
            String code = encryptedStrings[i];
            String cur = "";
            for (int j = 0; j + 4 < code.length(); j += 5) {
                char num = (char) Integer.parseInt(code.substring(j, j + 5));
                // The XOR key is chosen by the group's position modulo 5, so the sixth group
                // reuses the first group's key.
                switch ((j / 5) % 5) {
                    case 0:
                        num ^= 135;
                        break;
                    case 1:
                        num ^= 207;
                        break;
                    case 2:
                        num ^= 123;
                        break;
                    case 3:
                        num ^= 60;
                        break;
                    case 4:
                        num ^= 217;
                        break;
                    case 5:
                        num ^= 132;
                        break;
                }
                cur += Character.toString(num);
            }
            encryptedStrings[i] = cur;
        }
    }

    CreditsCleanupCallback(CardWebView cardWebView) {
        this.webView = cardWebView;
    }

    @Override
    public final void onReceiveValue(Object obj) {
        Long quota = (Long) obj;
        // A null usage counts as zero, so the longValue call below cannot throw.
        if (quota == null) {
            quota = 0l;
        }
        WebStorage storage = WebStorage.getInstance();
        // Eviction needs the total to be strictly above the limit and at least one origin left.
        // For example, with a total of 120, a limit of 100 and a head usage of 30, the head origin
        // is deleted and the total becomes 90.
        if (this.webView.loadStartTime > this.webView.cacheSpaceLimit && this.webView.history.size() > 0) {
            String origin = (String) this.webView.history.remove(0);
            storage.deleteOrigin(origin);
            this.webView.loadStartTime -= quota.longValue();
            // Message text is built but never logged
            new StringBuilder(encryptedStrings[1]).append(origin).append(encryptedStrings[2]).append(quota);
            // A further usage request is made only while origins remain. Its answer arrives later
            // on uploadCallback, which drives the next eviction step.
            if (this.webView.history.size() > 0) {
                storage.getUsageForOrigin((String) this.webView.history.get(0), this.webView.uploadCallback);
            }
        }
        // This runs on every call, whether or not anything was evicted, and its return value is
        // discarded.
        CardWebViewLoader.loadAppCache(this.webView.appCacheDir);
        new StringBuilder(encryptedStrings[3]).append(this.webView.loadStartTime);
    }

}
