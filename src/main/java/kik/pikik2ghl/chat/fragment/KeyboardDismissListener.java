/*
 * Implements the editor-action callback for a field in KikDefaultContactsListFragment, hiding the
 * software keyboard through the activity's input method service. The service name comes from entry
 * 1 of a string table that the static block rebuilds when the class loads, before any editor
 * action can run.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Hides the software keyboard on the go or done action or on the enter key.
 */
final class KeyboardDismissListener implements TextView.OnEditorActionListener {

    @Override
    public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
        // IME actions can arrive with a null event, hence the null check; the enter key matches on
        // any key event, since the event's action is not checked.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
                (event!= null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // The cast assumes the service looked up by the rebuilt name is an InputMethodManager;
            // a different type would throw ClassCastException.
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(TorraBex_Encrypted_Strings[1]);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Returning true consumes the action; for any other action false lets the default
            // handling run.
            return true;
        }
        return false;
    }


    /**
     * The contacts fragment whose activity provides the input method service.
     */
    final KikDefaultContactsListFragment fragment;
    KeyboardDismissListener(final KikDefaultContactsListFragment kikDefaultContactsListFragment) {
        this.fragment = kikDefaultContactsListFragment;
    }


    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tenrec";
    private static final String TorraBex_Credits = "TorraBex courtesy of Tenrec";

    private static final String[] TorraBex_Encrypted_Strings = {"Only skids can't get plaintext. Credits to Tenrec.",
            "002040005100022001090012300250000480000300108001030020200057"};
    static{
        // Entry 0 stays as written; only entries from index 1 on are rebuilt.
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; ++i) {
            String fucktard = TorraBex_Encrypted_Strings[i];
            String unfuck = "";

            // 5 at a time, each code XORed with a key picked by its position
            for (int j = 0; j < fucktard.length() - 4; j += 5) {
                // Each five-digit group is one decimal character code; a 60-digit entry yields 12
                // characters.
                char c = (char) Integer.parseInt(fucktard.substring(j, j + 5));
                int key;
                // Groups cycle through keys by j / 5 % 5: group 0 uses 165, group 1 uses 93, group
                // 4 uses 15, and group 5 wraps back to 165.
                switch (j / 5 % 5) {
                    case 1:
                        key = 93;
                        break;
                    case 2:
                        key = 102;
                        break;
                    case 3:
                        key = 24;
                        break;
                    case 4:
                        key = 15;
                        break;
                    case 5:
                        key = 113;
                        break;
                    default:
                        key = 165;
                        break;
                }
                unfuck += Character.toString((char) (key ^ c));
            }

            // Storing the result in place means onEditorAction reads only the rebuilt value.
            TorraBex_Encrypted_Strings[i] = unfuck;
        }
    }

}
