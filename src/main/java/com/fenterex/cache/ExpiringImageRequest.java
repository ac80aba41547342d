/*
 * Image request base whose parsed responses carry a cache entry that expires a fixed time after
 * parsing, replacing whatever expiry the parent class set. parseNetworkResponse lets the parent
 * build the response and then overwrites both expiry fields; the constructor only forwards its
 * arguments.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

public abstract class ExpiringImageRequest extends ProcessedImageRequest {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkline";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkline";

    /**
     * Parses the response like the super class, then moves the ttl and soft ttl of the
     * resulting cache entry to a fixed offset from the current time.
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response entry = super.parseNetworkResponse(response);

        // A failed parse or a response without a cache entry is returned untouched, and these
        // checks avoid a NullPointerException in those cases.
        if ((entry != null) && (entry.cacheEntry != null)) {
            // ttl and softTtl are absolute times in milliseconds, so the fixed offset is added to
            // the current clock; each line reads the clock on its own, so the two values may
            // differ by a millisecond.
            entry.cacheEntry.ttl = System.currentTimeMillis() + 1094004736L;
            entry.cacheEntry.softTtl = System.currentTimeMillis() + 1094004736L;
        }

        return entry;
    }

    public ExpiringImageRequest(Object requestTag, String url, Response.Listener listener, int maxWidth, int maxHeight,
            Bitmap.Config config, Response.ErrorListener errorListener) {
        super(requestTag, url, listener, maxWidth, maxHeight, config, errorListener);
    }

}
