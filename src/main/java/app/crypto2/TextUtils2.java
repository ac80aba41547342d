/*
 * Text helpers that take their literal pieces from a private string table: padding text, text
 * appended to formatted sizes, and the hex digit table. A static initializer decodes that table in
 * place when the class loads, so each method reads only decoded entries. The public methods are
 * static and do not depend on one another; they cover hex conversion, parsing with a default,
 * random dash-separated hex ids, size formatting, trimming, and counting code points or emoji. The
 * only shared mutable state is the buffer and Random behind randomUuid, and locking the buffer
 * guards it.
 */
package app.crypto2;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.Range;

public final class TextUtils2 {

    private final static String TorraBex_Credits = "TorraBex courtesy of Tollmere";

    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tollmere";

    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Tollmere.",
            "",
            "00135",
            "00232",
            "0022500148",
            "0023100148",
            "0023700148",
            "00154",
            "00154002310022100022002100015900224002160002900223002030018000140000650013100204",
    };

    // Decodes the string table in place: five digits per char, XORed with a rotating key
    static {
        String ret = "";
        int pos = 0;
        char c = 0;
        // Entry 0 is left as written and entries 1 to 8 are decoded. The index advances only
        // through the i++ in the store below.
        for (int i = 1; i < 9; ) {
            String encstr = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            pos = 0;
            ret = "";
            // The bound length minus 4 admits only complete five-digit groups, so any trailing
            // digits short of five are dropped. An entry with no full group decodes to an empty
            // string.
            while (pos < encstr.length() - 4) {
                c = (char) Integer.parseInt(encstr.substring(pos, pos + 5));
                // The key follows the group index modulo 5, so it cycles every five characters.
                // The group at pos 10 is group 2 and gets 239, while the group at pos 25 is group
                // 5 and wraps back to 170.
                int mod = (pos / 5) % 5;
                int key = 170;
                switch (mod) {
                    case 0:
                        key = 170;
                        break;
                    case 1:
                        key = 214;
                        break;
                    case 2:
                        key = 239;
                        break;
                    case 3:
                        key = 37;
                        break;
                    case 4:
                        key = 230;
                        break;
                    case 5:
                        key = 76;
                        break;
                    default:
                }
                pos += 5;
                ret += Character.toString((char) (c ^ key));
            }
            // Overwriting the encoded entry means decoding happens once per class load, and every
            // later read gets the decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i++] = ret;
        }
    }

    //region Ranges of Emojis
    private static final Range emoticonRange = Range.between(0x1F600, 0x1F64F);

    private static final Range dingbatRange = Range.between(0x2702, 0x27B0);

    private static final Range transportRange = Range.between(0x1F680, 0x1F6C0);

    private static final Range enclosedSupplementRange = Range.between(0x1F170, 0x1F251);

    /**
     * This range lies wholly inside emoticonRange. countEmojis stops at the first range that
     * matches, so a code point in both still counts once.
     */
    private static final Range faceRange = Range.between(0x1F600, 0x1F636);

    private static final Range pictographRange = Range.between(0x1F300, 0x1F5FF);

    /**
     * The list and its ranges are raw types, which is why countEmojis casts the list back to
     * List<Range> when it iterates.
     */
    private static final List emojiRanges = Arrays.asList(new Range[]{
            emoticonRange,
            dingbatRange,
            transportRange,
            enclosedSupplementRange,
            faceRange,
            pictographRange,});

    //endregion

    public static String bytesToHex(byte[] bytes) {
        // A null array yields table entry 1 instead of throwing.
        if (bytes == null)
            return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            // Masking before shifting keeps negative bytes in the range 0 to 15. For example, byte
            // -1 is 0xFF, so the high index is 240 >> 4 = 15 and the low index is 15. Entry 8
            // therefore acts as a 16-character digit table.
            sb.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8].charAt((bytes[i] & 0xF0) >> 4))
                    .append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8].charAt((bytes[i] & 0x0F) >> 0));
        }
        return sb.toString();
    }

    public static byte[] hexToBytes(String hexString) {
        // An odd length adds one slot for a lone final digit. For example, "abc" gives two bytes:
        // "ab" = 171, stored as -85, and "c" = 12.
        byte[] bytes = new byte[hexString.length() / 2 + hexString.length() % 2];
        for (int i = 0; i < hexString.length(); i += 2) {
            // Null input throws from length(), and non-hex text throws NumberFormatException from
            // parseInt.
            String hexVal = hexString.substring(i, Math.min(hexString.length(), i + 2));
            bytes[i / 2] = (byte) Integer.parseInt(hexVal, 16);
        }
        return bytes;
    }

    public static int parseIntOrDefault(String string) {
        // 1000 is the result for null or for text that is not a decimal int. The parse exception
        // is swallowed, so callers never see it.
        int parsedInt = 1000;
        if (string != null) {
            try {
                parsedInt = Integer.parseInt(string);
            } catch (NumberFormatException ex) {
                // do nothing
            }
        }
        return parsedInt;
    }

    private static String leftPad(String original, int newLength) {
        while (true) {
            if (original.length() >= newLength)
                break;
            // Entry 7 is prepended until the length reaches newLength. A string that is already
            // long enough comes back unchanged and is never trimmed.
            original = new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]).append(original).toString();
        }
        return original;
    }

    /**
     * All callers share this buffer. randomUuid holds its lock for the whole build and clears it
     * first, so concurrent calls cannot interleave their pieces.
     */
    private static StringBuffer uuidBuffer = new StringBuffer();
    private static Random random = new Random();

    /**
     * Builds five dash-separated hex groups of 8, 4, 4, 4 and 12 characters from one shared
     * Random.
     */
    public static String randomUuid() {
        synchronized (uuidBuffer) {
            String id1;
            String id2;
            uuidBuffer.setLength(0);

            id1 = Integer.toString(random.nextInt(),16);
            // A negative int prints with a leading minus sign. When the text starts with entry 2,
            // its first character is removed before it is padded to eight.
            id2 = id1.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]) ? id1.substring(1) : id1;
            uuidBuffer.append(leftPad(id2, 8));

            uuidBuffer.append('-');
            // Masking to 16 bits gives 0 to 65535, which is at most four hex digits. For example,
            // 255 prints as "ff" and is padded to four characters.
            uuidBuffer.append(leftPad( Integer.toString(random.nextInt() & 0xFFFF,16), 4));

            uuidBuffer.append('-');
            uuidBuffer.append(leftPad(Integer.toString(random.nextInt() & 0xFFFF, 16), 4));

            uuidBuffer.append('-');
            uuidBuffer.append(leftPad(Integer.toString(random.nextInt() & 0xFFFF, 16), 4));

            uuidBuffer.append('-');
            id1 = Long.toString(random.nextLong(),16);
            id2 = id1.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]) ? id1.substring(1) : id1;
            // A long can print up to 16 hex digits, so after padding the group is cut to its first
            // 12 characters.
            uuidBuffer.append(leftPad(id2, 12).substring(0, 12));

            return uuidBuffer.toString();
        }
    }

    public static int compareNullSafe(String a, String b) {
        // A null on either side is replaced by entry 1, so two nulls compare as 0.
        if (a == null)
            a = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
        if (b == null)
            b = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
        return a.compareTo(b);
    }

    public static String formatByteSize(long size) {
        String formatedSize;
        // The default locale is used, so grouping and decimal separators depend on the platform
        // locale.
        NumberFormat formatter = NumberFormat.getNumberInstance();
        formatter.setMaximumFractionDigits(1);
        // The tier limits are 500, 512,000 and 524,288,000 bytes, and these products fit in an
        // int.
        if (size < 500) {
            formatedSize = formatter.format(size) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3];
        } else if (size < 500 * 1024) {
            // The second tier shows whole units. For example, 2048 becomes 2048 / 1024 = 2.0,
            // which prints as "2" followed by entry 4.
            formatter.setMaximumFractionDigits(0);
            formatedSize = formatter.format(size * 1.0 / 1024) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4];
        } else if (size < 500 * 1024 * 1024) {
            // This tier still allows one fraction digit. For example, 1,572,864 / 1024 / 1024 =
            // 1.5 prints as "1.5" followed by entry 5.
            formatedSize = formatter.format(size * 1.0 / 1024 / 1024) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5];
        } else {
            formatedSize = formatter.format(size * 1.0 / 1024 / 1024 / 1024) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6];
        }
        return formatedSize;
    }

    public static String truncateTo255(String string) {
        if (string == null) {
            return null;
        }
        // length() counts UTF-16 units, not code points, so the cut at 255 can fall between the
        // two halves of a surrogate pair.
        if (string.length() > 255) {
            return string.substring(0, 255);
        }
        return string;
    }

    public static String firstTenCodePoints(String str) {
        // Text shorter than ten code points returns null, not the whole string.
        if (str == null || 10 > codePointLength(str))
            return null;
        // The start offset is just 0. The end offset steps over ten code points, so ten emoji
        // outside the Basic Multilingual Plane (BMP) yield a 20-char substring.
        return str.substring(str.offsetByCodePoints(0, 0), str.offsetByCodePoints(0, 10));
    }

    public static int countEmojis(String text) {
        int count = 0;
        int i = 0;
        while (i < text.length()) {
            // codePointAt joins a surrogate pair into one value, and charCount then skips both
            // units, so each emoji counts once. Null text throws from length().
            int point = text.codePointAt(i);
            for (Range range : (List<Range>) emojiRanges) {
                if (range.contains(point)) {
                    count++;
                    break;
                }
            }
            i += Character.charCount(point);
        }
        return count;
    }

    public static int codePointLength(String str) {
        return str.codePointCount(0, str.length());
    }

    public static boolean isNullOrEmpty(CharSequence charSequence) {
        // Counts as empty when the input is null or equals entry 1.
        return charSequence == null || TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(charSequence);
    }
}
