package kik.pikik2ghl.util;

import android.util.Patterns;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Patterns for links in message text (Linkifier): web addresses (prefixes http, https, rtsp), e-mail
 * addresses (mailto) and phone numbers (tel).
 */
public final class PhoneNumberParser {
    private PhoneNumberParser() {
    }

    /** An international number: an optional +, then 7 to 15 digits with spaces, dots or dashes. */
    public static final Pattern phonePattern = Pattern.compile("\\+?\\d(?:[ .-]?\\d){6,14}");

    /** A web address (the link setting off): the platform's pattern. */
    public static final Pattern digitPattern = Patterns.WEB_URL;

    /** An e-mail address: the platform's pattern. */
    public static final Pattern hyphenPattern = Patterns.EMAIL_ADDRESS;

    /** (555) 123-4567. */
    public static final Pattern parenPattern = Pattern.compile("\\(\\d{3}\\) ?\\d{3}-\\d{4}\\b");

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
