/*
 * Declares a source of settings returned as a Deferred, plus PageConfig, a holder for the strings
 * that describe one page. PageConfig values are set only through its constructor and read back
 * through getters, with no setters and no null checks.
 */
package com.fenterex.cards.web;

import com.fenterex.async.Deferred;

public interface WebBridge {
    /**
     * What the Deferred resolves to is not fixed by this interface.
     */
    Deferred getSettings();

    /**
     * Static nested class, so it can be created without a WebBridge instance.
     */
    public final static class PageConfig {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
        private String url;
        private String referrer;
        private String userAgent;
        private String cookie;
        private String content;
        private String title;
        private String script;
        private String label;
        private String origin;

        /**
         * Parameter order differs from field order: title comes before content, and origin before
         * label. Swapping two adjacent strings still compiles but silently mixes up the values.
         */
        public PageConfig(String url, String referrer, String userAgent, String cookie, String title, String content, String script, String origin, String label) {
            this.url = url;
            this.referrer = referrer;
            this.userAgent = userAgent;
            this.cookie = cookie;
            this.title = title;
            this.content = content;
            this.script = script;
            this.origin = origin;
            this.label = label;
        }

        public final String getContent() {
            return this.content;
        }

        public final String getUserAgent() {
            return this.userAgent;
        }

        public final String getTitle() {
            return this.title;
        }

        public final String getUrl() {
            return this.url;
        }

        public final String getScript() {
            return this.script;
        }

        public final String getLabel() {
            return this.label;
        }

        public final String getOrigin() {
            return this.origin;
        }

        public final String getReferrer() {
            return this.referrer;
        }

        public final String getCookie() {
            return this.cookie;
        }
    }

    /**
     * Fields declared in an interface are implicitly public static final, so implementing classes
     * inherit these as constants.
     */
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    String TorraBex_Credits = "TorraBex courtesy of Tessaly";
}
