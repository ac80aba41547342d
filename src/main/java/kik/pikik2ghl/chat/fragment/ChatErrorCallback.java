/*
 * Async callback for a chat fragment's message-item load. Failure shows a short toast built from
 * the decoded table entry and then defers to the base class. Success hands the item to the
 * fragment's input bar and posts a state reset to its handler. The static block rewrites the
 * string table when the class is first initialised, so instance methods only ever see the decoded
 * form.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import android.widget.Toast;

import com.fenterex.async.AbstractCallback;

/**
 * Failure shows a short toast when a host is attached. Success puts the item in the input bar and queues a state
 * reset on the fragment.
 */
final class ChatErrorCallback extends AbstractCallback {
    /**
     * The decoder starts at index 1, so entry 0 is never touched; entry 1 is the toast text.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Lumenfox.", "0025300163000110018500230002230022600022001860016300218001820002200180002240021100227"};
    final KikChatFragment fragment;

    @Override
    public final void onFailure(Throwable throwable) {
        // The toast needs a context taken from the fragment's root view, so no toast appears once
        // that view is gone, but the base failure handling still runs.
        if (this.fragment.rootView != null) {
            // A duration of 0 equals Toast.LENGTH_SHORT.
            Toast.makeText(this.fragment.rootView.getContext(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], 0).show();
        }
        super.onFailure(throwable);
    }

    ChatErrorCallback(KikChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onValue(Object value) {
        ChatMessageItem item = (ChatMessageItem) value;
        // Not sent at once: the item waits in the chat's input bar, as a captured one does.
        this.fragment.receiveMessageItem(item);
        // Posted rather than run inline, so the reset happens on the handler's thread after the
        // current work, once the item is already in the input bar.
        this.fragment.handler.post(new ResetStateRunnable(this));
        super.onStart();
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Lumenfox";
    private static final String TorraBex_Credits = "TorraBex courtesy of Lumenfox";

    // Decodes the string table in place: five-digit groups XORed with a position-dependent key.
    static {
        int i = 1;
        int j = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;
        while (i < j) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            int m = 0;
            // Each pass consumes one five-digit group: the loop needs at least five characters
            // left and m advances by five (pos1, pos2, pos3, then two more), so trailing
            // characters short of a full group are dropped; a 20-digit string gives groups at 0,
            // 5, 10 and 15.
            while (m < encoded.length() - 4) {
                int n = Integer.parseInt(encoded.substring(m, m + 4 + 1));
                int code = (char) n;
                int pos1 = m + 1;
                // The key is picked by group index modulo 5, so it repeats every five groups; the
                // group at m = 10 is group 2 and takes the case-2 key.
                int key = m / 5;
                switch (key % 5) {
                    default:
                        key = 187;
                        break;
                    case 1:
                        key = 194;
                        break;
                    case 2:
                        key = 98;
                        break;
                    case 3:
                        key = 213;
                        break;
                    case 4:
                        key = 131;
                        break;
                    case 5:
                        key = 21;
                }
                int pos2 = pos1 + 1;
                n = (char) (code ^ key);
                int pos3 = pos2 + 1;
                decoded = decoded + Character.toString((char) n);
                m = pos3 + 1 + 1;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
            i++;
        }
    }
}
