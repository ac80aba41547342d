/*
 * Pairs two strings, but identity rests on the first one alone. equals and hashCode both ignore
 * the second, so in hash-based collections pairs that share a first string collide as duplicates.
 */
package app.model;

public final class NamePair {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";
    protected String first;
    protected String second;

    public NamePair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if (obj != null && (obj instanceof NamePair)) {
            // Only first is compared. For example, ("a","x") equals ("a","y") returns true.
            z = this.first.equals(((NamePair) obj).first);
        }
        return z;
    }

    @Override
    public final int hashCode() {
        // A null first hashes to 0; otherwise this is first's String hash. That keeps pairs that
        // are equal under equals on the same hash.
        return this.first == null ? 0 : this.first.hashCode();
    }

    public final String getFirst() {
        return this.first;
    }

    public final String getSecond() {
        return this.second;
    }
}
