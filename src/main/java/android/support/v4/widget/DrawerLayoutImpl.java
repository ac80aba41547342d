/*
 * Package-private interface declaring two string constants and one abstract method that takes an
 * Object and a boolean.
 */
package android.support.v4.widget;

interface DrawerLayoutImpl {
    /**
     * Interface fields are implicitly public static final, so every implementing class inherits
     * both strings as constants.
     */
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    String TorraBex_Credits = "TorraBex courtesy of Quillon";

    /**
     * The first parameter is typed as Object, so callers may pass any reference, including null,
     * and implementers must cast it themselves.
     */
    void setChildInsets(Object insets, boolean draw);
}
