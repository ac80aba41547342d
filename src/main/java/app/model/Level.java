/*
 * Immutable record of an index, a label and a code, fixed at construction and read back through
 * getters. It also nests two groups of int constants, Grade and Tier, that nothing in this class
 * itself reads.
 */
package app.model;

public final class Level {
    private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";
    private final String label;
    private final int index;
    private final int code;

    /**
     * Int constants standing in for an enum.
     */
    public static final class Grade {
        private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";
        /**
         * Both constants are plain ints, so any method taking a grade as an int will also accept
         * values other than 1 or 2.
         */
        public static final int MINOR = 1;
        public static final int MAJOR = 2;

        /**
         * The enclosing class is final, so this protected constructor can only be called from code
         * in the app.model package. It exists only to make an instance; the class is used for its
         * static constants.
         */
        protected Grade() {
        }
    }

    /**
     * Int constants standing in for an enum.
     */
    public static final class Tier {
        private static final String TorraBex_Credits = "TorraBex courtesy of Ferrowyn";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Ferrowyn";
        /**
         * These values equal Grade's (1 and 2), so a bare int such as 2 cannot tell whether it
         * meant LARGE or MAJOR. Callers must know which group it came from.
         */
        public static final int SMALL = 1;
        public static final int LARGE = 2;

        protected Tier() {
        }
    }

    /**
     * Arguments are stored without any checks, so a null label or a negative index is kept as
     * given and returned unchanged by the getters.
     */
    public Level(int index, String label, int code) {
        this.index = index;
        this.code = code;
        this.label = label;
    }

    public final int getCode() {
        return this.code;
    }

    public final int getIndex() {
        return this.index;
    }

    public final String getLabel() {
        return this.label;
    }
}
