/*
 * Receives the result of a chat message load and hands the follow-up to the host deferred. A value
 * is cast to ChatMessageItem and wrapped in a ShareFragmentCallback. A failure is first passed to
 * the reporter, wrapped with a decoded message prefix, when the reporter's tracking is off, and is
 * then wrapped in an ErrorFragmentCallback. Both follow-ups are added as listeners on host rather
 * than run at once. Each receives this instance, which holds the mode, cache flag and fragment.
 */
package kik.pikik2ghl.app.cache;

import kik.app.model.chat.ChatMessageItem;

import android.support.v4.app.Fragment;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

/**
 * Hands a loaded chat message, or a failure, on to the host.
 */
final class ErrorFragment extends AbstractCallback {

    /**
     * Index 0 keeps its literal text. Every later entry is replaced by its decoded text when the
     * class loads, and index 1 is the prefix used in onFailure.
     */
    private static final String[] OBFUSCATED_STRINGS;

    final int mode;

    final boolean active;

    final boolean cacheEnabled;

    final Deferred host;

    final Deferred reporter;

    final Fragment fragment;

    static {
        OBFUSCATED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Quillon.",
                "0022700013001810023200063002060002200251002410006300211000170018600251000630012800005001900024200063002100000300175002450005300206000660018900253000510020400007001910016600122"};
        // every entry after the first is decoded in place: five digits per char, xor-ed with a rotating key
        for (int i = 1; i < OBFUSCATED_STRINGS.length; i++) {
            String encoded = OBFUSCATED_STRINGS[i];
            String decoded = "";
            // Stopping at length - 4 means each substring is a full five-digit group, so any
            // trailing digits short of five are skipped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends only on the group's index modulo 5, so the keys repeat every
                // five characters.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 98;
                        break;
                    case 2:
                        key = 219;
                        break;
                    case 3:
                        key = 156;
                        break;
                    case 4:
                        key = 90;
                        break;
                    case 5:
                        key = 94;
                        break;
                    default:
                        key = 160;
                        break;
                }
                decoded = decoded + (char) (key ^ value);
            }
            OBFUSCATED_STRINGS[i] = decoded;
        }
    }

    ErrorFragment(Deferred host, Fragment fragment, int mode, boolean cacheEnabled, Deferred reporter) {
        this.host = host;
        this.fragment = fragment;
        // active is final and set only here, so it is true for every instance.
        this.active = true;
        this.mode = mode;
        this.cacheEnabled = cacheEnabled;
        this.reporter = reporter;
    }

    @Override
    public void onValue(final Object value) {
        // A value that isn't a ChatMessageItem throws ClassCastException before any listener is
        // added.
        final ChatMessageItem chatMessageItem = (ChatMessageItem) value;

        host.addListener(new ShareFragmentCallback(this, chatMessageItem));
    }

    @Override
    public void onFailure(Throwable exception) {
        // The reporter is failed only when its tracking is off, but the host listener below is
        // added in both cases.
        if(!reporter.isTrackingEnabled()){
            reporter.setFailure(new Exception(OBFUSCATED_STRINGS[1] + exception.getMessage()));
        }

        host.addListener(new ErrorFragmentCallback(this, exception));
    }

}
