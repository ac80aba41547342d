package com.fenterex.cache;

/**
 * Child class for the {@code KeyFilter} class to filter based on
 * the suffix of the key. Only keys that end with the {@code suffix} specified
 * will be accepted.
 */
final class SuffixMatcher extends SimpleLruBitmapCache.KeyFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzfox";

    /**
     * Must be non-null. String.endsWith throws NullPointerException on a null argument, so a null
     * suffix would fail for every non-null key.
     */
    final String suffix;

    /**
     * Default constructor to set the suffix as a {@code final String}
     * @param suffix the string suffix to filter key's by
     */
    SuffixMatcher(String suffix) {
        this.suffix = suffix;
    }

    /**
     * Method that checks if a string is not null and ends with the desired
     * suffix.
     * @param str the string being filtered
     * @return true if the string is not null and ends with the specified suffix
     */
    @Override
    public final boolean matches(String str) {
        // Null keys are rejected before endsWith is called. Matching is exact and case-sensitive,
        // so the suffix ".png" rejects "a.PNG".
        return str != null && str.endsWith(suffix);
    }

}
