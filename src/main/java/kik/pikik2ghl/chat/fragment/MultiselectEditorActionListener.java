/*
 * Hides the soft keyboard when input is finished in a text field of the multiselect contacts
 * screen. The static block first decodes entry 1 of ENCRYPTED_STRINGS in place, with the same
 * five-digit grouping as the chat-info listener but its own key table. onEditorAction then passes
 * that text as the system service name.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class MultiselectEditorActionListener implements TextView.OnEditorActionListener
{
    private static final String[] ENCRYPTED_STRINGS;
    final KikMultiselectContactsListFragment multiselectFragment;

    // Each entry after the first is a run of five-digit codes, XORed with a key chosen by position.
    static
    {
        int index = 1;
        ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Marlow.",
                "000390009300064001680016600017000940008500169001860003300087"};
        // Only index 1 is decoded, and entry 0 stays as written.
        for (; index < ENCRYPTED_STRINGS.length; index++)
        {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // Each pass consumes one group: next = pos + 3 and pos = next + 2, so pos runs 0, 5,
            // 10 while pos < length - 4 keeps each substring in range.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1)
            {
                char ch = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int step = pos + 1;
                int key;
                // Group 1 (pos 5) takes key 51 and group 0 takes the default 78, and the keys
                // repeat every five groups.
                switch (pos / 5 % 5)
                {
                    case 1:
                        key = 51;
                        break;
                    case 2:
                        key = 48;
                        break;
                    case 3:
                        key = 221;
                        break;
                    case 4:
                        key = 210;
                        break;
                    case 5:
                        key = 223;
                        break;
                    default:
                        key = 78;
                        break;
                }
                next = step + 1 + 1;
                decoded = decoded + Character.toString((char) (key ^ ch));
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
    }

    MultiselectEditorActionListener(KikMultiselectContactsListFragment fragment)
    {
    	   multiselectFragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    {
        // GO and DONE come from the keyboard's action button, and the Enter test covers key
        // events. event is null-checked because editor actions can arrive without one.
        if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
        {
            // The result is cast to InputMethodManager, so the decoded entry has to name that
            // service.
            InputMethodManager imm = (InputMethodManager) multiselectFragment.getActivity().getSystemService(ENCRYPTED_STRINGS[1]);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            // Returning true marks the action handled, while false lets the field's default
            // handling run.
            return true;
        }
        return false;
    }
}
