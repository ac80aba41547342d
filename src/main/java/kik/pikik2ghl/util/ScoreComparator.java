/*
 * Orders SmileyData by ascending start, and on equal starts puts the span with the larger end
 * first, so the longer spans lead.
 */
package kik.pikik2ghl.util;

import java.util.Comparator;

final class ScoreComparator
    implements Comparator
{

    public final int compare(Object obj, Object obj1)
    {
        SmileyData first = (SmileyData)obj;
        SmileyData second = (SmileyData)obj1;
        // ascending by start, then descending by end
        if(first.start >= second.start)
        {
            // For example, with both starts at 3 and ends at 5 and 8, the span ending at 5 returns
            // 1 and sorts after the other.
            if(first.start > second.start || first.end < second.end)
                return 1;
            if(first.end <= second.end)
                return 0;
        }
        return -1;
    }

    /**
     * Always false, so no other comparator, not even this one, is reported equal.
     */
    public final boolean equals(Object obj)
    {
        return false;
    }

}
