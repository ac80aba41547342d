package com.fenterex.cache;

/**
 * Simple pair of objects.
 *
 */
public final class Pair2<A, B> {
    /**
     * Either value may be null. Nothing checks them.
     */
    private A first;
    private B second;

    public Pair2(A first2, B second2) {
        super();
        first = first2;
        second = second2;
    }

    public final B getSecond() {
        return second;
    }

    public final A getFirst() {
        return first;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzfox";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzfox";

    /**
     * Are we equal?
     *
     * @param o The other pair.
     * @return True if the other object is a pair with equal first and second values.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof. Since the class is final, the two tests agree.
        if (o == null || getClass() != o.getClass()) return false;

        // Two null values count as equal.
        return (first == null ? ((Pair2) o).first == null : first.equals(((Pair2) o).first))
                && (second == null ? ((Pair2) o).second == null : second.equals(((Pair2) o).second));
    }

    @Override
    public final int hashCode() {
        return second == null ? 0 : second.hashCode();
    }

}
