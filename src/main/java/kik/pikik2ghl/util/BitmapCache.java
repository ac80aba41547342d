/*
 * Keeps at most 15 soft references to bitmaps, evicting the least recently accessed entry and
 * recycling its bitmap when it is still alive.
 */
package kik.pikik2ghl.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public final class BitmapCache extends LinkedHashMap {
    private boolean recycleEvicted = true;
    private int maxSize = 15;

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest) {
        // LinkedHashMap calls this after each insertion, so the map holds at most maxSize entries;
        // when recycleEvicted is false nothing is evicted and the map grows without limit.
        if(this.size() > maxSize && recycleEvicted) {
            Bitmap bitmap = null;
            // Values must be SoftReference or this cast throws; the referent may already have been
            // cleared, so a null bitmap is tolerated.
            SoftReference ref = (SoftReference)eldest.getValue();
            if(ref != null) {
                bitmap = (Bitmap)ref.get();
            }

            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }

            return true;
        }else {
            return false;
        }
    }

    public BitmapCache() {
        // The initial capacity is 15 × 1.4 = 21. Access order true makes each get move its entry
        // to the end, so the eldest entry is the least recently used one.
        super((int)(Math.max(15, 10) * 1.4), 0.75F, true);
    }
}
