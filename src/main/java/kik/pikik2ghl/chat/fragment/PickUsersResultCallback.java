package kik.pikik2ghl.chat.fragment;


import app.model.Contact;
import com.fenterex.async.AbstractCallback;

/**
 * A callback that passes its result, together with a key, to the pick-users fragment.
 */
final class PickUsersResultCallback extends AbstractCallback {

    /**
     * Creates a new callback for the specified fragment and key.
     *
     * @param fragment the calling fragment.
     * @param key the key passed along with the result.
     */
    PickUsersResultCallback(KikPickUsersFragment fragment, String key) {
        this.fragment = fragment;
        this.key = key;
    }

    @Override
    public final void onValue(Object value) {
        // The value must be a Contact, or a ClassCastException is thrown before the fragment is
        // reached. A null value passes through as null.
        Contact keyObject = (Contact) value;
        // The key is fixed at construction, so every result from this instance is reported under
        // that same key.
        fragment.postSelectionForQuery(key, keyObject);
    }

    /** The calling fragment. */
    final KikPickUsersFragment fragment;
    /** The key passed along with the result. */
    final String key;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
