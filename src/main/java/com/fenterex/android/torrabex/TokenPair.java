package com.fenterex.android.torrabex;

/** A key and its value: a smiley set and the image text of the smiley chosen for it. */
public final class TokenPair {
    private final String key;
    private final String value;

    public TokenPair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
