/*
 * Handles taps in the multiselect contact list of KikMultiselectContactsListFragment. If the
 * tapped item is a RunnableHolder, its runnable is run on the UI thread. Any other item is taken
 * as a Cursor at that row. A contact record is built through the app's contact store from one
 * column, and the fragment binds it to the row's view holder. The column name comes from the
 * string array converted in the static initializer.
 */
package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.fenterex.view.adapters.ContactListAdapter2;

import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.util.RunnableHolder;
final class MultiselectItemClickListener implements AdapterView.OnItemClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tarnwick";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tarnwick";
    /**
     * Element 0 stays as written; element 1 is replaced by its converted text and used as a cursor
     * column name.
     */
    private static final String[] TorraBex_Encrypted_Strings;

    final KikMultiselectContactsListFragment fragment;

    static {
        int j;
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Tarnwick.", "00147000170018000228000610014700016001400023400054001480000100189002470000700132000050016700226000070013700000"};
        // Only entries from index 1 on are converted.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String s = TorraBex_Encrypted_Strings[i];
            int c = 5;
            String res = "";
            int byteCount = 0;
            // Each five-digit group is one character, XORed with a key picked by the group's position.
            while (byteCount < s.length() - 4) {
                char c2 = (char) Integer.parseInt(s.substring(byteCount, byteCount + c));
                switch (byteCount / c % c) {
                    case 1:
                        j = 100;
                        break;
                    case 2:
                        j = 211;
                        break;
                    case 3:
                        j = 131;
                        break;
                    case 4:
                        j = 88;
                        break;
                    case 5:
                        j = 143;
                        break;
                    default:
                        j = 224;
                        break;
                }
                byteCount += c;
                res = res + Character.toString((char) (j ^ c2));
            }
            TorraBex_Encrypted_Strings[i] = res;
        }
    }

    MultiselectItemClickListener(KikMultiselectContactsListFragment kikMultiselectContactsListFragment) {
        this.fragment = kikMultiselectContactsListFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // RunnableHolder items are checked first because they are not cursor rows, and the Cursor
        // cast below would throw on them.
        if (adapterView.getItemAtPosition(i) instanceof RunnableHolder) {
            // Activity.runOnUiThread runs the runnable at once when called on the UI thread, where
            // item clicks are delivered.
            this.fragment.getActivity().runOnUiThread(((RunnableHolder) adapterView.getItemAtPosition(i)).runnable);
            // Returning here keeps an action row from also going through the contact path.
            return;
        }
        // Every item that is not a RunnableHolder is treated as a Cursor already moved to this row
        // by the adapter.
        Cursor cursor = (Cursor) adapterView.getItemAtPosition(i);
        // A null item ends the click with no effect.
        if (cursor != null) {
            // The column named by the converted string supplies the value passed to makeRecord,
            // together with false.
            Contact findCacheKey = AppContext.getInstance().getContactStore().makeRecord(cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings[1])), false);
            // If the store returns no record, nothing is bound and the row stays unchanged.
            if (findCacheKey != null) {
                // The clicked view's tag must be a ContactListAdapter2.ViewHolder; the cursor and
                // position are passed along with it.
                this.fragment.bindContactItem(findCacheKey, (ContactListAdapter2.ViewHolder) view.getTag(), cursor, i);
            }
        }
    }
}
