package com.fenterex.cards.web;

import java.io.File;

/**
 * Static helpers of the card web view's application cache.
 */
public final class CardWebViewLoader {
    private CardWebViewLoader() {
    }

    /** Bytes taken by the files under the directory, at any depth; 0 for a missing one. */
    public static long getDirectorySize(File directory) {
        File[] children = directory.listFiles();
        if (children == null) {
            return directory.length();
        }
        long size = 0;
        for (File child : children) {
            size += getDirectorySize(child);
        }
        return size;
    }
}
