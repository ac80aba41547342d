package app.cache;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts only a file whose name exactly equals expectedName. The match is case-sensitive and
 * ignores the directory, and a null expectedName accepts nothing.
 */
final class NameMatchFilter implements FilenameFilter {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowind";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowind";
    final FileStore provider;
    final String expectedName;

    NameMatchFilter(FileStore store, String name) {
        provider = store;
        expectedName = name;
    }

    @Override
    public boolean accept(File dir, String name) {
        return name.equals(expectedName);
    }
}
