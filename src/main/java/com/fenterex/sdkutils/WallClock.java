package com.fenterex.sdkutils;

import android.os.SystemClock;

/**
 * Wraps the elapsedRealtime clock and adds an offset to make it represent wall-clock time as closely as possible.
 *
 */
public final class WallClock
{
    private static volatile Long cachedOffset;

    public static long getWallClockMillis()
    {
        long millis;
        synchronized (WallClock.class)
        {
            millis = SystemClock.elapsedRealtime();
            // The offset is fixed on the first call, so later system clock changes are ignored and
            // results advance only with elapsedRealtime.
            if (WallClock.cachedOffset == null)
            {
                WallClock.cachedOffset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
            }
            final Long value = WallClock.cachedOffset;
            return millis + value;
        }
    }
}
