package kik.app.entry2;


import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * Resets the owner only when strictly more than 180000 ms (3 min) have passed since its last
 * access. At exactly 180000 ms nothing happens.
 */
final class IdleWatchdog
        extends ConversationsBaseRowHandler {
    final Logger2 owner;

    IdleWatchdog(Logger2 owner) {
        super();
        this.owner = owner;
    }

    /**
     * Both arguments are ignored.
     */
    @Override
    public final void accept(Object o, Object o1) {
        // more than three minutes since the last access
        if (owner.scheduler.getTimeout() - owner.lastUpdate > 180000L) {
            owner.reset();
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
}
