/*
 * Holds one immutable boolean in a ConversationFilter subclass whose superclass arguments are
 * fixed at 6, false and false, so instances differ only in the enabled flag.
 */
package app.cache.entry;

public class FlagFilter extends ConversationFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quasar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quasar";
    private final boolean enabled;

    public FlagFilter(boolean z) {
        super(6, false, false);
        // The field is final, so isEnabled always returns the value given here.
        this.enabled = z;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
