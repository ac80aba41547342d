package com.fenterex.cache;

/**
 * Child class for the {@code KeyFilter} class to filter based on
 * the file extension in the key. Only keys that end with the {@code extension}
 * specified will be accepted.
 */
final class ExtensionMatcher extends SimpleLruBitmapCache.KeyFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzfox";

    /**
     * Must be non-null, since endsWith throws NullPointerException on a null argument.
     */
    final String suffix;

    /**
     * Default constructor to set the extension as a {@code final String}
     *
     * @param extension the string extension to filter key's by
     */
    ExtensionMatcher(String extension) {
        suffix = extension;
    }

    /**
     * Method that checks if a string is not null and ends with the desired
     * extension
     *
     * @param str the string being filtered
     * @return true if the string is not null and ends with the specified
     * extension
     */
    @Override
    public final boolean matches(String str) {
        // Compares the raw end of the key, case-sensitively. The extension must include any dot,
        // because "png" also accepts "apng".
        return str != null && str.endsWith(suffix);
    }
}
