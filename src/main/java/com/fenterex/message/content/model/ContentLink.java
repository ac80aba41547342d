package com.fenterex.message.content.model;

import com.fenterex.cards.web.CardWebView;

/**
 * One link of a content message: its URL and the platform it is meant for (null for every
 * device). The link bar shows its title, picture and app name when the message carries them.
 */
public final class ContentLink {
    private final String url;
    private final String type;
    private String kind;
    private String packageName;
    private String title;
    private String imageUrl;
    private String appName;

    public ContentLink(String url, String type) {
        this.url = url;
        this.type = type;
    }

    public final String getUrl() {
        return url;
    }

    /** The platform the link is for, null for every device. */
    public final String getType() {
        return type;
    }

    public final String getKind() {
        return kind;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final String getTitle() {
        return title;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getNormalizedUrl() {
        return CardWebView.normalizeKeepScheme(url);
    }
}
