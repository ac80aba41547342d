/*
 * Forces a private boolean field of ListView, named by decoded entry 2, to true by reflection. The
 * static initializer first decodes the string table and then builds the decoder field from entry
 * 1, so that order must stay.
 */
package com.fenterex.imageutil;

import org.torrabex.Base64Decoder;
import org.torrabex.Logger2;
import android.widget.ListView;

import java.lang.reflect.Field;


public final class ListViewHelper {

    private static final String[] Dont_Skid_Encoded_Listing = new String[] {
"Only skids can't get plaintext. Credits to Tamsin."
,
"002370019800005000790005400213001980002600072"
,
"00204002380000400094000340020500195000630007900006002040022000037000940001500196002040000200090000010020500202"
};
    private final static Logger2 decoder;

    static {
        // Decodes the string table in place; entry 0 is never used
        for (int index = 1; index < Dont_Skid_Encoded_Listing.length; index++) {
            final String encoded = Dont_Skid_Encoded_Listing[index];
            String decoded = "";
            // Uses the same five-digit grouping as the other tables, with this class's own key for
            // each group index.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                final char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 175;
                        break;
                    case 2:
                        key = 118;
                        break;
                    case 3:
                        key = 59;
                        break;
                    case 4:
                        key = 99;
                        break;
                    case 5:
                        key = 96;
                        break;
                    default:
                        key = 161;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            Dont_Skid_Encoded_Listing[index] = decoded;
        }
        // Runs after the loop because it needs entry 1 in decoded form.
        decoder = Base64Decoder.decode(Dont_Skid_Encoded_Listing[1]);
    }

    /**
     * Sets a private boolean field of the ListView to true by reflection, if
     * the list has an adapter.
     */
    public static void setListViewFlag(final ListView listView) {
        if (listView != null && listView.getAdapter() != null) {
            try {
                // getDeclaredField searches ListView itself only, not its superclasses, so a field
                // declared higher up is not found.
                final Field f = ListView.class
                        .getDeclaredField(Dont_Skid_Encoded_Listing[2]);
                // Any failure here, such as a missing field or blocked access, is caught below and
                // leaves the list unchanged.
                f.setAccessible(true);
                // Field.set unboxes the autoboxed true for a boolean field; a field of another
                // type raises an exception that the catch swallows.
                f.set(listView, true);
            } catch (Exception e) {
                // Swallow
            }
        }
    }
}
