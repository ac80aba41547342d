/*
 * Holds four fixed int constants and hands them out as an array copy, so callers can read the full
 * set without being able to alter the shared table.
 */
package com.app.files.watch.cert;

public final class RequestDefaults {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    /**
     * The array keeps the constants in ascending order, ONE through FOUR, and that order reaches
     * callers of getValues.
     */
    private static final int[] CONSTANTS = {ONE, TWO, THREE, FOUR};

    public static int[] getValues() {
        // The array is cloned, so a caller that writes into the result leaves CONSTANTS and later
        // callers unaffected.
        return (int[]) CONSTANTS.clone();
    }

    /**
     * The protected constructor allows creation only from subclasses or the same package, and
     * instances carry no state.
     */
    protected RequestDefaults() {
    }
}
