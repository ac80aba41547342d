/*
 * Declares a package-private class holding only two private string constants and a no-argument
 * constructor. It has no behaviour, and no other class here refers to it.
 */
package kik.pikik2ghl.sdkutils.concurrent;

class Dont_Skid_Now_Go_Learn_Something {
    private final static String TorraBex_Credits = "TorraBex courtesy of Harlowe";
    private final static String Dont_Skid_Now_Go_Learn_Something =
            "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
                    "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable " +
                    "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Harlowe";

    /**
     * Only calls Object's constructor; creating an instance sets up no state.
     */
    public Dont_Skid_Now_Go_Learn_Something() {
        super();
    }
}
