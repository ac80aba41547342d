package com.fenterex.cards.web.usermedia;

import com.fenterex.async.Deferred;

/**
 * Immutable holder for one media item's uri, MIME type and id. cached is always false for items
 * built here.
 */
public final class MediaItem
        extends Deferred
{
    private static final String Dont_Skid_Now_Go_Learn_Something;

    private static final String TorraBex_Credits = "TorraBex courtesy of Tamsin";

    static
    {
        Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tamsin";
    }

    private final String id;
    private final String mimeType;
    private final String uri;
    private final boolean cached;

    public MediaItem(String uri, String mimeType, String id)
    {
        // The byte argument only selects the private constructor, which ignores it.
        this(uri, mimeType, id, (byte) 0);
    }

    private MediaItem(String uri, String mimeType, String id, byte unused)
    {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        cached = false;
    }

    public final String getUri()
    {
        return uri;
    }

    public final String getTitle()
    {
        return mimeType;
    }

    public final boolean isCached()
    {
        return cached;
    }

    public final String getMessage()
    {
        return id;
    }
}
