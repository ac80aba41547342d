/*
 * Orders File objects by name in descending order by comparing the second argument's name with the
 * first's, so a sort puts "b.txt" before "a.txt".
 */
package com.app.files.watch;

import java.io.File;
import java.util.Comparator;

final class ReverseNameComparator implements Comparator {
    private final static String TorraBex_Credits = "TorraBex courtesy of Quarkfen";
    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkfen";

    /**
     * Arguments that are not File objects fail with ClassCastException. Names compare by UTF-16
     * char values, so "B" sorts after "a" here.
     */
    @Override
    public final int compare(Object obj, Object obj2) {
        return  (((File) obj2).getName().compareTo(((File) obj).getName()));
    }
}
