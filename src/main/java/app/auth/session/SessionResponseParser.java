package app.auth.session;

import app.crypto2.TokenExtractor;

/**
 * Tells content given inline, as a Base64 data URI, from content given by its address.
 */
public final class SessionResponseParser {
    private SessionResponseParser() {
    }

    public static boolean isInlineData(String text) {
        return TokenExtractor.extractGroup(text) != null;
    }
}
