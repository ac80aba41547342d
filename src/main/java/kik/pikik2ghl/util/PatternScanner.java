package kik.pikik2ghl.util;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Finds the text smileys in a piece of text: eyes (: ; = 8), an optional nose (- o ^ '), then a
 * mouth, standing alone (not glued to a letter or digit on either side).
 */
public final class PatternScanner {
    private static final Pattern SMILEY = Pattern.compile(
            "(?<![\\p{L}\\p{N}])[:;=8][-o^']?[)(\\]\\[DPpOo/\\\\|*$@3](?![\\p{L}\\p{N}])");

    /** One smiley found: where it starts and ends in the text, and its text. */
    public static final class Match {
        public final int start;
        public final int end;
        public final String text;

        Match(int start, int end, String text) {
            this.start = start;
            this.end = end;
            this.text = text;
        }
    }

    /** Every smiley in the text, in order; none for null text. */
    public final Match[] findAll(CharSequence text) {
        List<Match> found = new ArrayList<>();
        if (text != null) {
            Matcher matcher = SMILEY.matcher(text);
            while (matcher.find()) {
                found.add(new Match(matcher.start(), matcher.end(), matcher.group()));
            }
        }
        return found.toArray(new Match[0]);
    }
}
