package kik.pikik2ghl.chat.fragment;

import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import kik.pikik2ghl.util.RunnableHolder;

final class ContactsContextMenuListener2 implements View.OnCreateContextMenuListener {
    final KikDefaultContactsListFragment contactsFragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * Only entries from index 1 onward are decoded. Index 0 is left as written.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillmark.", "0020500181002480012100106002050018000192001060010600198001800019200047"};

    // Decodes the string table in place: each 5-digit group is a char XORed with a position-dependent key.
    static {
        String encrypted;
        String decrypted;
        // Each entry is rewritten in place, so by the time any listener method runs, index 1
        // already holds decoded text.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            decrypted = "";
            int j = 0;

            // This takes groups of five digits while j + 5 fits in the string. Leftover digits
            // shorter than five are dropped. For example, a 12-digit entry yields 2 chars.
            while (j < encrypted.length() - 4) {
                char c = (char) (Integer.parseInt(encrypted.substring(j, j + 5)));
                // The key depends only on the char's position modulo 5. A 10-char result therefore
                // reuses each key twice.
                switch ((j / 5) % 5) {
                    case 0:
                        c ^= (char) 190;
                        break;
                    case 1:
                        c ^= (char) 192;
                        break;
                    case 2:
                        c ^= (char) 159;
                        break;
                    case 3:
                        c ^= (char) 30;
                        break;
                    case 4:
                        c ^= (char) 15;
                        break;
                    case 5:
                        c ^= (char) 31;
                        break;
                }
                decrypted += Character.toString(c);

                j += 5;
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decrypted;
        }
    }

    ContactsContextMenuListener2(KikDefaultContactsListFragment kikDefaultContactsListFragment) {
        this.contactsFragment = kikDefaultContactsListFragment;
    }

    @Override
    public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        // The menu is keyed on the long-pressed row's adapter position.
        Object item = this.contactsFragment.contactsList.getItemAtPosition(((AdapterView.AdapterContextMenuInfo)contextMenuInfo).position);
        // Only plain Cursor rows get a menu. RunnableHolder rows and any other item types get no
        // header and no entries.
        if (!(item instanceof RunnableHolder) && (item instanceof Cursor)) {
            Cursor cursor = (Cursor)item;
            // The header comes from the row's column named by the decoded string at index 1.
            contextMenu.setHeaderTitle(cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])));
            // Group 19582 and item 19583 are the ids a selection handler will see on the chosen
            // MenuItem.
            contextMenu.add(19582, 19583, 0, this.contactsFragment.getContextTitle());
        }
    }
}
