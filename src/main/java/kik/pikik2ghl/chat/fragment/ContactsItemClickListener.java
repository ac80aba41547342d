package kik.pikik2ghl.chat.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.model.Contact;
import kik.pikik2ghl.util.RunnableHolder;

/**
 * Routes a contacts-list tap by the runtime type of the adapter item: RunnableHolder, Cursor,
 * String or Contact. Any other type, or a null item, is ignored.
 */
final class ContactsItemClickListener implements AdapterView.OnItemClickListener {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmere";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmere";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Quillmere.",
            "0005100092001230008500050000510009300067000700005000056000930006700003",
            "00051000920012300085000500005100093000670009100057000520007600114000700000800036000720010400083000080004100077",
            "0000600096000820011800119000160010800083000980002700005",
            "000060006400114000860011900016000760011500066000590003700009000830006600050000460007600120",
            "0001900125000930009600003000960011000078001250000200016",
            "0001900093001250006400035000960011000110000930003400048000090007900081000370003700076001140001800001000410009000117000700005000036",
            "000190007000105000640005200037",
            "00020000720011200089001190002000070",
    };

    static {
        // Entry 0 is kept as is. Every later entry is overwritten in place with its decoded text
        // once, at class load, so every lookup below reads decoded values.
        for (int strN = 1; strN < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; strN++) {
            String strTmp = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[strN];
            String decStrTmp = "";
            // Each 5-digit group is one character code. The length - 4 bound skips a trailing
            // group shorter than 5 digits, so parsing never reads past the end.
            for (int symN = 0; symN < strTmp.length() - 4; symN += 5) {
                // decrypt string
                char chTmp = (char) Integer.parseInt(strTmp.substring(symN, symN + 5));
                int key = 64;
                // The key cycles by group position modulo 5. Group 0 uses 64, group 1 uses 41,
                // group 2 uses 28, and group 5 wraps back to 64.
                switch (symN / 5 % 5) {
                    case 1:
                        key = 41;
                        break;
                    case 2:
                        key = 28;
                        break;
                    case 3:
                        key = 50;
                        break;
                    case 4:
                        key = 87;
                        break;
                    case 5:
                        key = 115;
                        break;
                }
                decStrTmp += Character.toString((char) (chTmp ^ key));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[strN] = decStrTmp;
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The held runnable goes to the activity's UI thread, which runs it at once when the tap
        // already arrives on that thread.
        if (parent.getItemAtPosition(position) instanceof RunnableHolder) {
            contactsFragment.getActivity().runOnUiThread(((RunnableHolder) parent.getItemAtPosition(position)).runnable);
        } else {
            Object itemTmp = parent.getItemAtPosition(position);
            if (itemTmp != null && itemTmp instanceof Cursor) {
                Cursor cursorTmp = (Cursor) itemTmp;
                // The value read from entry 1 is passed second and the one from entry 2 first,
                // matching the parameter order of openConversation.
                String jidTmp = cursorTmp.getString(cursorTmp.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
                String idTmp = cursorTmp.getString(cursorTmp.getColumnIndex(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
                contactsFragment.openConversation(idTmp, jidTmp);
            } else if (itemTmp != null && itemTmp instanceof String) {
                String strTmp = (String) itemTmp;
                // A String item that matches neither entry 3 nor entry 5 does nothing.
                if (strTmp.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3])) {
                    contactsFragment.settings.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4])
                            .send();
                    contactsFragment.showFragment(
                            new KikFindPeopleFragment.PeopleFinderHelper());
                } else if (strTmp.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5])) {
                    // Here the fragment is shown before the settings write is committed. In the
                    // branch above, the commit comes first.
                    contactsFragment.showFragment(
                            new KikStartGroupFragment.Arguments().markPrivate());
                    contactsFragment.settings.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6])
                            .put(
                                    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7],
                                    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]).
                            send();
                }
            } else if (itemTmp != null && itemTmp instanceof Contact) {
                contactsFragment.onContactClicked((Contact) itemTmp);
            }
        }
    }

    final KikDefaultContactsListFragment contactsFragment;

    ContactsItemClickListener(KikDefaultContactsListFragment fragment) {
        this.contactsFragment = fragment;
    }
}
