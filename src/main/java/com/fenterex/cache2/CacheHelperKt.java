/*
 * Static helpers that look up the app-wide string storage, cast it to ImageCacheManager, and pass
 * a bitmap write, entry removal, expiry change or file export on to it. Each call fetches the
 * storage again, so this class keeps no state of its own.
 */
package com.fenterex.cache2;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

import kik.pikik2ghl.AppContext;

public final class CacheHelperKt {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Samplecoder";
    private static final String TorraBex_Credits = "TorraBex courtesy of Samplecoder";

    /**
     * A null bitmap is dropped without any write. Otherwise the bitmap is encoded as PNG into
     * memory and the bytes are stored under canonicalString.
     */
    public static void saveBitmap(Bitmap bmp, String canonicalString) {
        // The cast throws ClassCastException if the app's storage is of another type.
        ImageCacheManager cache = (ImageCacheManager) AppContext.getApp().getStringStorage();
        if (null != bmp) {
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 does not reduce image quality.
            bmp.compress(Bitmap.CompressFormat.PNG, 0, bs);
            cache.writeBytes(canonicalString, bs.toByteArray());
        }
    }

    public static void removeEntry(String key) {
        ((ImageCacheManager) AppContext.getApp().getStringStorage()).removeFile(key);
    }

    public static void setExpiry(String key, int expiry) {
        ((ImageCacheManager) AppContext.getApp().getStringStorage()).updateContentState(key, expiry);
    }

    public static void exportFile(File f) {
        ((ImageCacheManager) AppContext.getApp().getStringStorage()).exportFile(f);
    }
}
