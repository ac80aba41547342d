package app.crypto2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The Base64 payload of a data URI ({@code data:<type>;base64,<payload>}).
 */
public final class TokenExtractor {
    private static final Pattern DATA_URI = Pattern.compile("^data:[^,]*;base64,(.*)$", Pattern.DOTALL);

    private TokenExtractor() {
    }

    /** The payload; null when the text is not a Base64 data URI. */
    public static String extractGroup(String uri) {
        if (uri == null) {
            return null;
        }
        Matcher m = DATA_URI.matcher(uri);
        return m.matches() ? m.group(1) : null;
    }
}
