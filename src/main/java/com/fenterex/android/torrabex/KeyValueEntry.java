package com.fenterex.android.torrabex;

/** A name with its description, as a smiley set's choice is listed. */
public final class KeyValueEntry {
    private final String name;
    private final String description;

    public KeyValueEntry(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public final String getName() {
        return name;
    }

    public final String getDescription() {
        return description;
    }
}
