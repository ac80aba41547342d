package com.mixpanel.android.support;

/**
 * Provides a static method for converting a String to
 * Base64 encoded text.
 */
public final class Base64Encoder {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic," +
            " you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are " +
            "amazing tools for searching. Did you know both of those have tons of links to learning " +
            "material for almost any topic imaginable including Java, smali, Android, programming, and " +
            "reverse engineering? TorraBex written by Greyfinch";
    private static final String TorraBex_Credits = "TorraBex courtesy of Greyfinch";
    static private char encodeTable [];
    static private byte decodeTable [];

    static {
        // Standard Base64 alphabet in index order: A-Z are 0-25, a-z are 26-51 and digits are
        // 52-61, then '+' is 62 and '/' is 63.
        encodeTable = new char [64];
        int pos = 0;
        for (char c = 'A'; c <= 'Z'; c++)
            encodeTable [pos++] = c;
        for (char c = 'a'; c <= 'z'; c++)
            encodeTable [pos++] = c;
        for (char c = '0'; c <= '9'; c++)
            encodeTable [pos++] = c;
        encodeTable [pos++] = '+';
        encodeTable [pos++] = '/';
        // Reverse lookup covering every 7-bit code. -1 marks characters outside the alphabet, and
        // each alphabet character maps back to its index.
        decodeTable = new byte[128];
        for (int i = 0; i < decodeTable.length; i++)
            decodeTable[i] = -1;
        for (int i = 0; i < 64; i++)
            decodeTable[encodeTable[i]] = (byte)i;
    }

    /** Encodes a byte array into a Base64 String.
     * @param bytes the bytes to Base64 encode.
     * @param length number of bytes to encode.
     * @return char array containing the Base64 encoded text.
     */
    static private char[] encodeBytes (byte[] bytes, int length) {
        // size counts the characters that carry data, ceil(4n/3), while the array is rounded up to
        // a multiple of 4. For 4 bytes, size is 6 and the array is 8, giving two '=' pads.
        int size = (length * 4 + 2) / 3;
        char[] ret = new char [((length + 2) / 3) * 4];
        int x = 0;
        int pos = 0;
        while (x < length) {
            // The mask keeps values in 0-255 so negative bytes do not sign-extend. Missing
            // trailing bytes read as 0, and their output slots become '=' below.
            int b0 = bytes [x++] & 0xff;
            int b1 = (x < length) ? (bytes [x++] & 0xff) : 0;
            int b2 = (x < length) ? (bytes [x++] & 0xff) : 0;

            int o0 = b0 >>> 2;
            int o1 = ((b0 & 3) << 4) | (b1 >>> 4);
            int o2 = ((b1 & 0xf) << 2) | (b2 >>> 6);
            int o3 = b2 & 0x3f;
            ret [pos++] = encodeTable [o0] ;
            ret [pos++] = encodeTable [o1] ;
            ret [pos] = (pos < size) ? encodeTable [o2] : '=';
            pos++;
            ret [pos] = (pos < size) ? encodeTable [o3] : '=';
            pos++;
        }
        return ret;
    }

    /**
     * Base64 encodes the specified String.
     * @param toBeEncoded String to encode
     * @return The Base64 encoded String.
     */
    static public String encode (String toBeEncoded) {
        // getBytes() uses the platform default charset, so non-ASCII text can encode differently
        // from one device to another.
        byte[] bytes = toBeEncoded.getBytes();
        return new String (encodeBytes (bytes, bytes.length));
    }
}
