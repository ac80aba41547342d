/*
 * Pairs two strings in a ConversationFilter subclass whose superclass arguments are fixed at 7,
 * true and false; the constructor sets both strings, and they are only read afterward.
 */
package app.cache.entry;

public class ConflictMarker extends ConversationFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quasar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quasar";
    private String first;
    private String second;

    public ConflictMarker(String str, String str2) {
        super(7, true, false);
        // Argument order sets the roles: the first constructor argument is what getFirst returns
        // and the second is what getSecond returns, with null stored as given.
        this.first = str;
        this.second = str2;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String getFirst() {
        return this.first;
    }
}
