/*
 * Listens to scrolling on a multiselect contacts list and dismisses the soft keyboard tied to the
 * fragment's search input when the list leaves the idle state. At class load a static initializer
 * rebuilds entry 1 of a string table. onScrollStateChanged passes that entry as the system service
 * name when it asks the activity for the InputMethodManager. lastScrollState carries the previous
 * state between calls, so only the move out of idle hides the keyboard.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

final class HideKeyboardOnScrollListener implements AbsListView.OnScrollListener
{
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibblet";
    private static final String TorraBex_Credits = "TorraBex courtesy of Nibblet";
    
    // Decodes the obfuscated string table once, when the class is loaded.
    static {
        (TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] { "Only skids can't get plaintext. Credits to Nibblet.", "" })[1] = "000910008500090000910005400109000860007900090000420009300095";
        // Index 0 is skipped, so only entries from index 1 on are rewritten in place.
        for (int i = 1; i < HideKeyboardOnScrollListener.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; ++i) {
            final String encoded = HideKeyboardOnScrollListener.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            int offset;
            // Each output character comes from one five-digit decimal group, and the loop stops
            // once fewer than five digits remain. The step is five: offset is j + 3, and the
            // update adds 2 more.
            for (int j = 0; j < encoded.length() - 4; j = offset + 1 + 1) {
                final char code = (char)Integer.parseInt(encoded.substring(j, j + 5));
                int key;
                // The key rotates with the group index j / 5 modulo 5. For example, the second
                // group (j = 5) gives index 1 and key 59, while index 0 takes the default.
                switch (j / 5 % 5) {
                    case 1: {
                        key = 59;
                        break;
                    }
                    case 2: {
                        key = 42;
                        break;
                    }
                    case 3: {
                        key = 46;
                        break;
                    }
                    case 4: {
                        key = 66;
                        break;
                    }
                    case 5: {
                        key = 159;
                        break;
                    }
                    default: {
                        key = 50;
                        break;
                    }
                }
                offset = j + 1 + 1 + 1;
                // XOR with the selected key yields the character, and concatenation builds the
                // result one character at a time.
                decoded = decoded + Character.toString((char)(key ^ code));
            }
            // Overwrites the stored entry, so later reads such as the service lookup get the
            // decoded text.
            HideKeyboardOnScrollListener.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }
    }
    
    /**
     * Supplies the activity for the service lookup and the search field whose window token says
     * which input to hide.
     */
    final KikMultiselectContactsListFragment fragment;
    
    /**
     * Per-frame scroll positions are not needed here; only state changes matter.
     */
    @Override
    public final void onScroll(final AbsListView absListView, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
    }
    
    // Hides the soft keyboard as soon as the list starts scrolling.
    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int scrollState) {
        // State 0 is Android's idle scroll state. Hiding only on the change away from idle avoids
        // calling the input manager again while scrolling or flinging goes on.
        if (this.lastScrollState == 0 && scrollState != 0) {
            ((InputMethodManager) this.fragment.getActivity().getSystemService(HideKeyboardOnScrollListener.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1])).hideSoftInputFromWindow(this.fragment.searchInput.getWindowToken(), 0);
        }
        // Recorded on every call, so the next change is compared against it.
        this.lastScrollState = scrollState;
    }
    
    /**
     * Starts at 0 (idle) in the constructor, so the first scroll hides the keyboard.
     */
    private int lastScrollState;
    
    HideKeyboardOnScrollListener(final KikMultiselectContactsListFragment fragment) {
        this.fragment = fragment;
        this.lastScrollState = 0;
    }
}
