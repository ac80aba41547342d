/*
 * Orders int arrays by ascending length; lengths 2 and 5 give 2 - 5 = -3, so the shorter array
 * comes first.
 */
package kik.pikik2ghl.util;

import java.util.Comparator;

final class IntArrayLengthComparator
    implements Comparator
{

    public final int compare(Object obj, Object obj1)
    {
        obj = (int[])obj;
        obj1 = (int[])obj1;
        return ((int []) (obj)).length - ((int []) (obj1)).length;
    }

}
