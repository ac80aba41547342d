package kik.pikik2ghl.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Patterns for phone numbers in message text.
 */
public final class PhoneNumberParser {
    private PhoneNumberParser() {
    }

    /** An international number: an optional +, then 7 to 15 digits with spaces, dots or dashes. */
    public static final Pattern phonePattern = Pattern.compile("\\+?\\d(?:[ .-]?\\d){6,14}");

    /** A plain run of 7 to 15 digits. */
    public static final Pattern digitPattern = Pattern.compile("\\b\\d{7,15}\\b");

    /** 555-123-4567 or 123-4567. */
    public static final Pattern hyphenPattern = Pattern.compile("\\b(?:\\d{3}-)?\\d{3}-\\d{4}\\b");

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
