/*
 * Helpers that turn contacts, group entries and timestamps into display text. A static block fills
 * a string table once, at class load, and every later method reads its entries: for hash and hex
 * output, date patterns, name separators and the empty check in isNullOrEmpty. resolveName falls
 * back to joinNamesLimited, and joinAllNames to joinNames, and both joins get each member's text
 * from getDisplayName, which trims it with stripAfterSeparator. formatRelativeTime measures
 * against ClockSync's server time, not the device clock, and returns its result as a TimeLabel.
 */
package kik.pikik2ghl.util;

import app.crypto2.ClockSync;


import app.model.Contact;
import android.text.format.DateFormat;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.KikApplication;
import kik.app.model.Entry;
import kik.app.crypto.KeyEncoder;
import app.crypto2.ClockSync;
public final class UserNames {
    // region TorraBex_StringDeobfuscator
    private static final String strings[];
    /**
     * Runs once when the class loads, before any method can read strings.
     */
    static
    {
        strings = new String[]{"Only skids can't get plaintext. Credits to Tessmark.","001250021900214","","0002800191","00081002410013500105","000300017700205","00000001740020900122001470000500169002120011300158000810025300128000450019400086","00088001650014200036001350008100254","00117","0012500176001350010200222000730023000154","00016"};
        // Each entry after the first is a run of 5-digit char codes, XORed with a key chosen by position
        for (int index = 1; index < strings.length; index++)
        {
            // The slot is reset and rebuilt one character at a time from the saved encoded value.
            String encoded = strings[index];
            strings[index] = "";
            // Stepping by 5 while stopping at length minus 4 reads only whole groups, so a
            // trailing run shorter than 5 digits is dropped.
            for (int i = 0; i < encoded.length() - 4; i+=5)
            {
                int code = Integer.parseInt(encoded.substring(i, i+5)), key = 0x30;
                // Only the group's position in a cycle of five picks the key; the first group of
                // each cycle keeps the default key.
                switch ((i/5) % 5)
                {
                    case 1:
                        key = 0x9f;
                        break;
                    case 2:
                        key = 0xe3;
                        break;
                    case 3:
                        key = 0x49;
                        break;
                    case 4:
                        key = 0xa7;
                        break;
                    case 5:
                        key = 0x25;
                        break;
                }
                code ^= key;
                strings[index] += Character.toString((char)code);
            }
        }
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Tessmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessmark";
    // endregion

    private static Random random = new Random();

    public final static class TimeLabel {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessmark";

        /**
         * Caller-facing result: text is the label and highlightStart is where the emphasised part
         * of text begins, left at 0 unless a branch sets it.
         */
        public String text;
        public int highlightStart;
    }


    /**
     * Hashes the string's bytes in the platform default charset with the algorithm named by
     * strings[1] and returns the digest as lowercase hex. If the algorithm is unavailable it
     * prints the trace and returns strings[2].
     */
    public static String hashToHex(String string) {
        String result = "";
        try {
            MessageDigest digest = MessageDigest.getInstance(strings[1]);
            digest.update(string.getBytes());
            byte[] hashBytes = digest.digest();
            StringBuffer hexString = new StringBuffer();
            // Masking keeps negative bytes correct: byte -1 becomes 255, then 0x1FF, giving "1ff",
            // and dropping the first char leaves "ff".
            for (int i = 0; i < hashBytes.length; i++) {
                // Each byte is written as two hex digits, a leading zero padding those below 16.
                hexString.append(Integer.toHexString(0x100 | (0xFF & hashBytes[i])).substring(1));
            }
            result = hexString.toString();
        } catch(NoSuchAlgorithmException exception) {
            exception.printStackTrace();
            result = strings[2];
        }
        return result;
    }

    /**
     * Picks a label by how far time lies behind the server clock. Up to 2 minutes it is a fixed
     * "one minute" text, and so is any future time, because a negative diff also passes the first
     * test. Below an hour it is a whole-minute count, below six days a date-pattern form, and
     * beyond that a longer date form.
     */
    public static TimeLabel formatRelativeTime(long time, boolean createShortVersion) {
        TimeLabel timeLabel = new TimeLabel();
        timeLabel.highlightStart = 0;
        long now = ClockSync.getServerTime();
        long diff = now - time;
        if (diff <= 2L * 60L * 1000L) {
            if (createShortVersion) {
                timeLabel.text = KikApplication.getStringRes(R.string.one_minute_short);
            } else {
                timeLabel.text = KikApplication.getStringRes(R.string.one_minute_ago_long);
            }
        } else if (diff < 60L * 60L * 1000L) {
            if (createShortVersion) {
                // Integer division rounds down: a diff of 150000 ms is past the 2-minute branch
                // and shows as 2 minutes.
                timeLabel.text = KikApplication.getFormattedString(R.string.x_minutes_ago_short, diff / (60L * 1000L));
            } else {
                timeLabel.text = KikApplication.getFormattedString(R.string.x_minutes_ago_long, diff / (60L * 1000L));
            }
        } else if (diff < 6L * 24L * 60L * 60L * 1000L) {
            String date = (String) DateFormat.format(strings[7], time);
            String _time = (String) DateFormat.format(strings[8], time);
            // The time is treated as today when its strings[8] form matches that of a fresh
            // server-time reading.
            if (_time.equals(DateFormat.format(strings[8], ClockSync.getServerTime()))) {
                if (createShortVersion) {
                    timeLabel.text = date;
                } else {
                    timeLabel.text = KikApplication.getFormattedString(R.string.today_at_x, date);
                    // Points highlightStart at the formatted date inside the localized sentence so
                    // the caller can style that part.
                    timeLabel.highlightStart = timeLabel.text.indexOf(date);
                }
            } else {
                if (createShortVersion) {
                    timeLabel.text = _time;
                } else {
                    timeLabel.text = KikApplication.getFormattedString(R.string.day_at_time, _time, date);
                    timeLabel.highlightStart = timeLabel.text.indexOf(date);
                }
            }
        } else {
            String date = (String) DateFormat.format(strings[9], time);
            if (createShortVersion) {
                timeLabel.text = date;
            } else {
                String time2 = (String) DateFormat.format(strings[7], time);
                timeLabel.text = KikApplication.getFormattedString(R.string.day_at_time, date, time2);
                timeLabel.highlightStart = timeLabel.text.indexOf(time2);
            }
        }
        return timeLabel;
    }

    /**
     * Trims the name and keeps only the text before the first strings[10]. The name must not be
     * null.
     */
    public static String stripAfterSeparator(String name) {
        name = name.trim();
        int indexOfSeparator = name.indexOf(strings[10]);
        if (indexOfSeparator != -1) {
            return name.substring(0, indexOfSeparator);
        }
        return name;
    }

    /**
     * Fallback order: the entry's own name, then the name the encoder's record gives for its jid,
     * then the label for entries marked hasNoName, otherwise all member names joined. The -1 limit
     * means no cap.
     */
    public static String resolveName(Entry item, KeyEncoder encoder) {
        String name = item.getName();
        if (isNullOrEmpty(name)) {
            name = encoder.makeRecord(item.getJidString(), false).getName();
            if (isNullOrEmpty(name)) {
                if (item.hasNoName()) {
                    name = item.getLabel();
                } else {
                    name = joinNamesLimited(item.getItems(), encoder, -1);
                }
            }
        }
        return name;
    }

    /**
     * Joins member display names, each followed by strings[3]. A positive maxCount caps the names
     * and adds strings[5] when some were left out; a zero or negative maxCount lists them all.
     */
    public static String joinNamesLimited(List<String> items, KeyEncoder encoder, int maxCount) {
        if (items == null || items.size() == 0) {
            return KikApplication.getStringRes(R.string.title_empty_group);
        }
        int i = 0;
        StringBuilder builder = new StringBuilder();
        for (String item2 : items) {
            builder.append(UserNames.getDisplayName(encoder.makeRecord(item2, true)) + strings[3]);
            // The counter advances only when maxCount is positive, because && skips ++i otherwise.
            if (maxCount > 0 && ++i >= maxCount) break;
        }
        if (builder.length() > 1) {
            // Replaces the last two characters, the trailing separator, with strings[2]; the
            // length check keeps a single-character builder from an out-of-range replace.
            builder.replace(builder.length() - 2, builder.length(), strings[2]);
        }
        if (maxCount > 0 && items.size() > maxCount) {
            builder.append(strings[5]);
        }
        return builder.toString();
    }

    public static String joinAllNames(List<String> items, KeyEncoder encoder) {
        if (items == null || items.size() == 0) {
            return KikApplication.getStringRes(R.string.title_empty_group);
        }
        ArrayList<String> itemNames = new ArrayList<String>();
        for (String item2 : items) {
            itemNames.add(UserNames.getDisplayName(encoder.makeRecord(item2, true)));
        }
        return UserNames.joinNames(itemNames);
    }

    /**
     * With four or more names every gap gets strings[3]; with two or three the final gap is a
     * single space. strings[4] always goes right before the last name. For A, B, C this gives A,
     * strings[3], B, a space, strings[4], C.
     */
    private static String joinNames(List<String> itemNames) {
        if (itemNames.size() == 0) {
            return KikApplication.getStringRes(R.string.title_empty_group);
        }
        int nameCount = itemNames.size();
        boolean groupIsBig = itemNames.size() > 3;
        // Seven chars per name is only the starting capacity; the builder grows as needed.
        StringBuilder builder = new StringBuilder(nameCount * 7);
        for (int i = 0; i < nameCount; ++i) {
            String nextName = itemNames.get(i);
            if (builder.length() > 0) {
                if (!(groupIsBig || i < nameCount - 1)) {
                    builder.append(' ');
                } else {
                    builder.append(strings[3]);
                }
                if (i == nameCount - 1) {
                    builder.append(strings[4]);
                }
            }
            builder.append(nextName);
        }
        return builder.toString();
    }

    /**
     * Maps each byte to two characters looked up in strings[6], so strings[6] must hold at least
     * 16 characters.
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return strings[2];
        }
        StringBuilder buffer = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking before the shift keeps indexes in 0 to 15 for negative bytes: -2 (0xFE)
            // gives indexes 15 and 14.
            buffer.append(strings[6].charAt((b & 0xf0) >> 4)).append(strings[6].charAt(b & 0xf));
        }
        return buffer.toString();
    }

    private static String[] cutesyExclamations;
    /**
     * Rebuilds the six-item array from resources on each call, then picks one uniformly with the
     * shared Random.
     */
    public static String randomCutesyExclamation() {
        cutesyExclamations = new String[] {
                KikApplication.getStringRes(R.string.cutesy_exclamation_1),
                KikApplication.getStringRes(R.string.cutesy_exclamation_2),
                KikApplication.getStringRes(R.string.cutesy_exclamation_3),
                KikApplication.getStringRes(R.string.cutesy_exclamation_4),
                KikApplication.getStringRes(R.string.cutesy_exclamation_5),
                KikApplication.getStringRes(R.string.cutesy_exclamation_6),
        };
        return cutesyExclamations[random.nextInt(cutesyExclamations.length)];
    }

    /**
     * Returns what follows the first match of strings[10], starting one character after where that
     * match begins, or strings[2] when the name is null or has no separator.
     */
    public static String getNameAfterSeparator(Contact note) {
        if (note.getName() != null) {
            String name = note.getName().trim();
            int indexOfSeparator = name.indexOf(strings[10]);
            if (indexOfSeparator != -1) {
                return name.substring(indexOfSeparator + 1);
            }
        }
        return strings[2];
    }

    public static String getDisplayName(Contact note) {
        // A contact whose name is not yet loaded shows the "retrieving" resource text instead,
        // which then goes through the same separator trim.
        String name = (note.getName() == null) ? KikApplication.getStringRes(R.string.retrieving_) : note.getName();
        return UserNames.stripAfterSeparator(name);
    }

    /**
     * The username in parentheses, or empty when the contact has none.
     */
    public static String getFormattedUsername(Contact note) {
        return isNullOrEmpty(note.getUsername()) ? strings[2] : "(" + note.getUsername() + ")";
    }

    /**
     * A group's own name, else the given title.
     */
    public static String titleFor(Entry item, String title) {
        return isNullOrEmpty(item.getName()) ? title : item.getName();
    }

    /**
     * Null counts as empty, and any other string is compared with strings[2].
     */
    public static boolean isNullOrEmpty(String string) {
        return (string == null || strings[2].equals(string));
    }
}
