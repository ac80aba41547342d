/*
 * Builds the long-press menu for rows of the contacts list in KikMultiselectContactsListFragment.
 * The item at the pressed position decides the menu. Runnable rows get nothing. Cursor rows and
 * Contact rows get their name as the header plus one entry titled by the fragment's
 * getContextMenuKey. The cursor column name comes from a string table that the static initializer
 * fills once, at class load, so it is ready before any menu is built.
 */
package kik.pikik2ghl.chat.fragment;

import android.database.Cursor;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;

import kik.pikik2ghl.util.RunnableHolder;
import app.model.Contact;

final class ContactsContextMenuListener implements View.OnCreateContextMenuListener
{
    final KikMultiselectContactsListFragment fragment;

    @Override
    public final void onCreateContextMenu(final ContextMenu menu, final View v, final ContextMenu.ContextMenuInfo menuInfo) {
        // The cast assumes the menu was registered on an AdapterView; any other ContextMenuInfo
        // type throws ClassCastException here.
        final AdapterView.AdapterContextMenuInfo adapterContextMenuInfo = (AdapterView.AdapterContextMenuInfo)menuInfo;
        final Object item = this.fragment.contactsList.getItemAtPosition(adapterContextMenuInfo.position);
        // Returning before any add leaves the menu with no header and no items for runnable rows.
        if (item instanceof RunnableHolder) {
            return;
        }
        if (item instanceof Cursor) {
            final Cursor cursor = (Cursor)item;
            // Reads the name from the row the cursor is currently positioned on, using the column
            // named by the decoded table entry at index 1.
            menu.setHeaderTitle(cursor.getString(cursor.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])));
            // Cursor rows and Contact rows add the same single item with group 0, id 0 and order
            // 0, so a selection handler cannot tell them apart by id.
            menu.add(0, 0, 0, this.fragment.getContextMenuKey());
            return;
        }
        if (item instanceof Contact) {
            final Contact contact = (Contact)item;
            if (contact != null) {
                menu.setHeaderTitle(contact.getName());
                menu.add(0, 0, 0, this.fragment.getContextMenuKey());
            }
        }
    }

    ContactsContextMenuListener(final KikMultiselectContactsListFragment fragment) {
        super();
        this.fragment = fragment;
    }

	/**
	 * Index 0 stays as written and is not read here; each later entry is replaced with its decoded
	 * text by the static block below.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    // Decodes the obfuscated string table at class load; index 0 is a placeholder.
    static {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
            "Only skids can't get plaintext. Credits to Corvane.",
            "0004900111002210016100076000490011000229001780007600058001100022900247"
        };
        // Each entry from index 1 on is read as consecutive five-digit decimal groups. Group k is
        // parsed to a char and XORed with one of five key values chosen by k mod 5. A non-digit
        // group makes Integer.parseInt throw, which fails class initialization.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            final String s = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decryptedString = "";
            // The bound stops before a trailing group shorter than five digits, so such leftover
            // digits are dropped rather than parsed.
            for (int j = 0; j < s.length() - 4; j += 5) {
                final char currentChar = (char)Integer.parseInt(s.substring(j, j + 5));
                char keyChar = 0;
                switch (j / 5 % 5) {
                    case 0:
                        keyChar = 66;
                        break;
                    case 1:
                        keyChar = 26;
                        break;
                    case 2:
                        keyChar = 186;
                        break;
                    case 3:
                        keyChar = 198;
                        break;
                    case 4:
                        keyChar = 41;
                        break;
                    case 5:
                        keyChar = 69;
                        break;
                }
                final char decryptedChar = (char)(currentChar ^ keyChar);
                decryptedString += Character.toString(decryptedChar);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
        }
    }
}
