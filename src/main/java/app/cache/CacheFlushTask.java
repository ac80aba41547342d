/*
 * Runnable that calls ExpiringCache.rescheduleExpiry and then ExpiringCache.scheduleEviction, in
 * that order, on the cache it was built with.
 */
package app.cache;

final class CacheFlushTask
    implements Runnable
{
    final ExpiringCache owner;

    CacheFlushTask(ExpiringCache owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        // Both calls are static helpers that take the owning cache, so this task keeps no state
        // beyond that reference.
        ExpiringCache.rescheduleExpiry(owner);
        ExpiringCache.scheduleEviction(owner);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillbrook";
}
