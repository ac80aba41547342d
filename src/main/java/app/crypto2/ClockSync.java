package app.crypto2;

/**
 * The server's clock as seen from here: the offset between the two, learned when the server
 * tells its time.
 */
public final class ClockSync {
    private static long offset;
    private static long lastSyncTime = -1L;

    private ClockSync() {
    }

    /** Takes the server's time, in milliseconds. */
    public static synchronized void setServerTime(long serverTime) {
        long now = System.currentTimeMillis();
        offset = serverTime - now;
        lastSyncTime = now;
    }

    /** The server's time now; the local time until the server has told its own. */
    public static long getServerTime() {
        return System.currentTimeMillis() + offset;
    }

    /** Local time of the last sync, -1 if there has been none. */
    public static long getLastSyncTime() {
        return lastSyncTime;
    }

    /** Server time minus local time. */
    public static long getClockOrigin() {
        return offset;
    }

    /** A server timestamp in local time. */
    public static long toLocalTime(long serverTime) {
        return serverTime - offset;
    }
}
