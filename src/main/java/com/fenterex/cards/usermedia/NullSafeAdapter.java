/*
 * Implements KeyValueStore over CacheKey values with fixed answers: the count is always zero,
 * contains is true only for a null key, and a key's label is its media id as text.
 */
package com.fenterex.cards.usermedia;

import com.fenterex.sdkutils.notice.KeyValueStore;

public final class NullSafeAdapter implements KeyValueStore
  {
  private static final String NOTICE = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
  private static final String CREDIT = "TorraBex courtesy of Quillmoss";

    @Override
    public Long getCount()
    {
      return Long.valueOf(0L);
    }

    @Override
    public boolean contains(Object key)
    {
      // A null key casts fine and returns true, while a non-null key of another type throws
      // ClassCastException.
      return ((CacheKey)key) == null;
    }

    @Override
    public String toLabel(Object key)
    {
      CacheKey cacheKey = (CacheKey)key;
      // A null key gives a null label; otherwise String.valueOf renders the id, so id 42 gives
      // "42" and a null id gives "null".
      return cacheKey == null ? null : String.valueOf(cacheKey.getMediaId());
    }
  }
