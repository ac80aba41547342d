/*
 * Picks a concrete logger for a class and declares the warn, error and debug methods each logger
 * supplies. A static initializer decodes entries 1 and 2 of a private string array when the class
 * loads. getLogger then uses entry 1 as a system property name and entry 2 as the value to match.
 * A match returns an AndroidLogger and anything else returns a JuliLogger, each named by the
 * class's simple name.
 */
package com.googlecode.mp4parser.util;

public abstract class Logger {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvell";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvell";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            /*00*/"Only skids can't get plaintext. Credits to Corvell.",
            /*01*/"001180013600100001170011400106001320006000122000610011300140",
            /*02*/"000880013600126000980005300119",
    };

    static {
        for (int ii = 1; ii < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ii++) {
            String masked = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii];
            String result = "";
            // Uses 5-digit decimal groups, so a 60-digit entry yields 12 characters and any short
            // trailing group is skipped.
            for (int i = 0; i < masked.length() - 4; i += 5) {
                char c = (char) Integer.parseInt(masked.substring(i, i + 5));
                int k;
                // Keys repeat every 5 groups: 28 at index 0, then 233, 18, 20 and 92.
                switch ((i / 5) % 5) {
                    case 1:
                        k = 233;
                        break;
                    case 2:
                        k = 18;
                        break;
                    case 3:
                        k = 20;
                        break;
                    case 4:
                        k = 92;
                        break;
                    case 5:
                        k = 18;
                        break;
                    default:
                        k = 28;
                        break;
                }
                result += Character.toString((char) (c ^ k));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[ii] = result;
        }
    }

    /**
     * @noinspection RedundantIfStatement
     */
    public static Logger getLogger(Class clazz) {
        // Starts true and is cleared only when the property value differs from entry 2, ignoring
        // case.
        boolean android = true;
        // The property must be set, because an absent one makes getProperty return null and the
        // next line throw NullPointerException.
        String property = System.getProperty(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        if (!property.equalsIgnoreCase(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
            android = false;
        }
        if (android) {
            return new AndroidLogger(clazz.getSimpleName());
        } else {
            return new JuliLogger(clazz.getSimpleName());
        }
    }

    /**
     * AndroidLogger and JuliLogger are created with new and returned as Logger, so each must
     * implement these three methods.
     */
    abstract public void logWarn(String s);

    abstract public void logError(String s);

    abstract public void logDebug(String s);
}
