package app.crypto2;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * <p>
 * The type Url validator.
 * </p>
 */
public final class UrlValidator {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nibbler";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibbler";

    /**
     * Is valid url boolean.
     *
     * @param url the url
     * @return the boolean
     */
    public static boolean isValidUrl(String url) {
        try {
            // Built only to parse and then discarded; nothing is fetched. A protocol with no
            // handler is reported as false.
            new URL(url);
            return true;
        } catch (MalformedURLException e) {
            return false;
        }
    }
}
