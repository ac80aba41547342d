package kik.pikik2ghl.util;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The patterns Linkifier links in message text, as the platform's link finder has them: web
 * addresses (with the http, https and rtsp prefixes), e-mail addresses (mailto) and phone numbers (tel).
 */
public final class PhoneNumberParser {
    private PhoneNumberParser() {
    }

    /** A web address, under the link setting. */
    public static final Pattern phonePattern = Patterns.WEB_URL;

    /** A web address. */
    public static final Pattern digitPattern = Patterns.WEB_URL;

    /** An e-mail address. */
    public static final Pattern hyphenPattern = Patterns.EMAIL_ADDRESS;

    /** A phone number. */
    public static final Pattern parenPattern = Patterns.PHONE;

    /** The match with only its digits and plus signs kept, as a dialable number. */
    public static String extractDigits(Matcher m) {
        String text = m.group(0);
        StringBuilder digits = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '+' || Character.isDigit(c)) {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
