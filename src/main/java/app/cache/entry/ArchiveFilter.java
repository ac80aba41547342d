/*
 * Holds one immutable boolean in a ConversationFilter subclass; the constructor fixes the
 * superclass arguments at 12, false and false, so instances differ only in the archived flag.
 */
package app.cache.entry;

public class ArchiveFilter extends ConversationFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quasar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quasar";
    private final boolean archived;

    public ArchiveFilter(boolean z) {
        super(12, false, false);
        // The field is final, so the value set here is the only one isArchived can ever return.
        this.archived = z;
    }

    public final boolean isArchived() {
        return this.archived;
    }
}
