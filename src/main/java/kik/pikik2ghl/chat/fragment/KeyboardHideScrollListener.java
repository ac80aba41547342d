/*
 * Hides the soft keyboard when the user starts scrolling the contacts list, so typing in the
 * search field does not cover the rows. The static block decodes the name of the system service it
 * needs. The listener only acts when the scroll state leaves idle.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class KeyboardHideScrollListener implements AbsListView.OnScrollListener {
    final KikDefaultContactsListFragment contactsFragment;
    /**
     * Holds the scroll state from the previous callback. It starts at 0, which is idle.
     */
    private int lastScrollState;

    private static final String[] encryptedStrings = new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.",
            "000230006900039001860003300033000700005000187000610001700079"
    };
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    // Decodes the XOR-encoded strings (5-digit groups) in place at class load
    static {
        // Index 0 is left as it is, so only entries from index 1 onwards are decoded.
        for(int c = 1; c < encryptedStrings.length; c++) {
            String raw = encryptedStrings[c]; String temp = ""; int key;
            // The bound of length minus 4 means only complete five-digit groups are read. Any
            // trailing partial group is dropped.
            for(int i = 0; i < raw.length() - 4; i += 5) {
                char num = (char) Integer.parseInt(raw.substring(i, i + 5));
                // The key rotates with the group's position. For example, group 6 gives 6 % 5 = 1,
                // so it uses key 43, and group 5 gives 0, so it uses the default key 126.
                switch((i / 5) % 5) {
                    case 1: key = 43;  break;
                    case 2: key = 87;  break;
                    case 3: key = 207; break;
                    case 4: key = 85;  break;
                    case 5: key = 155; break;
                    default: key = 126; break;
                }
                temp += Character.toString((char) (key ^ num));
            }
            encryptedStrings[c] = temp;
        }
    }

    KeyboardHideScrollListener(KikDefaultContactsListFragment fragment) {
        super();
        contactsFragment = fragment;
        lastScrollState = 0;
    }

    @Override
    public final void onScroll(AbsListView view, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int i)
    {
        // The keyboard is hidden only on a move out of idle. Later changes between non-idle states
        // do not hide it again.
        if(lastScrollState == 0 && i != 0)
        {
            // The decoded entry at index 1 is passed as the system service name, and the result is
            // cast to InputMethodManager.
            InputMethodManager inputmethodmanager = (InputMethodManager)contactsFragment.getActivity().getSystemService(encryptedStrings[1]);
            inputmethodmanager.hideSoftInputFromWindow(contactsFragment.searchInput.getWindowToken(), 0);
        }
        lastScrollState = i;
    }
}
