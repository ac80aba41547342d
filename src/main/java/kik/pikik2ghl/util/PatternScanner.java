package kik.pikik2ghl.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds the smiley texts of the current SmileyManager in a piece of text.
 */
public final class PatternScanner {
    /**
     * One smiley: where it stands in the text and its position in the smiley table.
     */
    public static final class Match {
        public final int start;
        public final int end;
        public final int index;

        Match(int start, int end, int index) {
            this.start = start;
            this.end = end;
            this.index = index;
        }
    }

    /**
     * Left to right; where several smiley texts start at one place the longest wins, and matches
     * do not overlap.
     */
    public Match[] findAll(CharSequence text) {
        List<Match> found = new ArrayList<>();
        SmileyManager manager = SmileyManager.getInstance();
        if (text == null || manager == null) {
            return new Match[0];
        }
        String s = text.toString();
        int i = 0;
        while (i < s.length()) {
            String best = null;
            for (Iterator it = manager.textIndex.keySet().iterator(); it.hasNext(); ) {
                String smiley = (String) it.next();
                if (smiley.length() > 0 && s.startsWith(smiley, i) && (best == null || smiley.length() > best.length())) {
                    best = smiley;
                }
            }
            if (best == null) {
                i++;
            } else {
                found.add(new Match(i, i + best.length(), ((Integer) ((Map) manager.textIndex).get(best)).intValue()));
                i += best.length();
            }
        }
        return found.toArray(new Match[0]);
    }
}
