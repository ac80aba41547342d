/*
 * Declares a one-method interface whose get returns an untyped Object, and a nested interface
 * Labeled that redeclares toString as abstract; Credits extends Resolvable and hides both
 * constants.
 */
package org.selnedor.core;

public interface Resolvable
{

    public static final String TorraBex_Credits = "TorraBex courtesy of Quartz";
    public static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartz";

    /**
     * The result is typed as Object, so a caller needs a cast to use it as a specific type.
     */
    public abstract Object get();

    public interface Labeled
    {

        public static final String TorraBex_Credits = "TorraBex courtesy of Quartz";
        public static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartz";

        /**
         * A class implementing Labeled still compiles without writing toString, because the public
         * toString inherited from Object satisfies this declaration.
         */
        @Override
        public abstract String toString();
    }

}
