/*
 * An access-ordered LinkedHashMap that removes its least recently used entry once it holds more
 * than maxSize entries. It reports each evicted value to subclasses through onEntryEvicted, so
 * every stored value must be a Pair2.
 */
package com.fenterex.cache;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BoundedLruCache extends LinkedHashMap {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfen";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfen";
    
    private final long maxSize;
    private boolean evictionEnabled;

    public BoundedLruCache(long size) {
        // Initial capacity is int(1.4 * 40) = 56, since max(40, 10) is always 40; the true flag
        // orders entries by access rather than by insertion.
        super((int) (1.4d * ((double) Math.max(40, 10))), 0.75f, true);
        evictionEnabled = true;
        if (size <= 0) {
            evictionEnabled = false;
        }
        maxSize = size;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest) {
        boolean shouldRemove = false;
        // LinkedHashMap calls this after each put; with maxSize 3, the fourth entry makes size 4,
        // so the eldest entry is removed.
        if (size() > maxSize && evictionEnabled) {
            shouldRemove = true;
            Object evictedValue = ((Pair2) eldest.getValue()).getFirst();
            if (evictedValue != null) {
                onEntryEvicted(evictedValue);
            }
        }
        return shouldRemove;
    }

    @Override
    public void clear() {
        super.clear();
    }

    protected abstract void onEntryEvicted(Object obj);
}
