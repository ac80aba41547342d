package com.fenterex.imageutil;

import java.io.IOException;

/**
 * Base64 text for byte arrays. Encoding uses the standard alphabet with padding and no line
 * breaks; decoding accepts the standard and the URL-safe alphabets, with or without padding,
 * and skips white space.
 */
public class Base64Codec {
    /** Option bit that callers pass for URL-safe text; the decoder takes both alphabets anyway. */
    public static final int URL_SAFE = 16;

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    public static String encodeToString(byte[] data) {
        return encode(data);
    }

    public static String encodeBytes(byte[] data) {
        return encode(data);
    }

    public static byte[] decode(String text) throws IOException {
        return decode(text, URL_SAFE);
    }

    public static byte[] decode(String text, int options) throws IOException {
        if (text == null) {
            throw new IOException("no text");
        }
        StringBuilder clean = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '-') {
                c = '+';
            } else if (c == '_') {
                c = '/';
            } else if (Character.isWhitespace(c)) {
                continue;
            }
            clean.append(c);
        }
        try {
            return java.util.Base64.getDecoder().decode(clean.toString());
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }

    public static byte[] decode(byte[] text) throws IOException {
        return decode(new String(text, "US-ASCII"));
    }

    public static byte[] readBytes(String text) throws IOException {
        return decode(text);
    }
}
