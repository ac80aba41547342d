package com.fenterex.messaging.content.entries;

/**
 * One link of a content message as its row in the store holds it: the link, the platform it is
 * for (null for every device) and two further values.
 */
public final class ContentEntry {
    private final String primaryValue;
    private final String secondaryValue;
    private final String tertiaryValue;
    private final String quaternaryValue;

    public ContentEntry(String primaryValue, String secondaryValue, String tertiaryValue, String quaternaryValue) {
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.tertiaryValue = tertiaryValue;
        this.quaternaryValue = quaternaryValue;
    }

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    public String getTertiaryValue() {
        return tertiaryValue;
    }

    public String getQuaternaryValue() {
        return quaternaryValue;
    }
}
