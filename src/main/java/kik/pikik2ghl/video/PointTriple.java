/*
 * Bundles three android.graphics.Point references that are given to the constructor and never
 * reassigned inside the class. Getters expose only the second and third points.
 */
package kik.pikik2ghl.video;

import android.graphics.Point;

public final class PointTriple {

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinsel";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinsel";
    private Point first, second, third;

    /**
     * The Points are stored exactly as passed, with no null check, so a getter may return null.
     */
    public PointTriple(Point first, Point second, Point third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The stored reference is returned itself, not a copy, so changes made to that Point show up
     * in this triple as well.
     */
    public final Point getSecond() {
        return this.second;
    }

    public final Point getThird() {
        return this.third;
    }
}
