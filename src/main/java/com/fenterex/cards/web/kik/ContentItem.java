package com.fenterex.cards.web.kik;

/**
 * One link of a content message as it travels in a KikContentMessageParcelable: a key and value,
 * with the label, description, url and icon shown for it.
 */
public class ContentItem {
    private final String key;
    private final String value;
    private String label;
    private String description;
    private String url;
    private String icon;

    public ContentItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
