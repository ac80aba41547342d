/*
 * Makes the registration fragment re-run trackFormState each time this handler's accept is called.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class RegistrationRefreshCallback extends ConversationsBaseRowHandler {

    /**
     * Creates a new callback from the registration fragment.
     *
     * @param fragment the registration fragment.
     */
    RegistrationRefreshCallback(KikRegistrationFragment fragment) {
        // The fragment is held for the handler's whole lifetime, and accept uses it without a null
        // check.
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object p1, Object p2) {
        // Both arguments are ignored, so every event this handler receives leads to the same
        // trackFormState call, whatever it carries.
        fragment.trackFormState();
    }

    /** The registration fragment. */
    final KikRegistrationFragment fragment;
    private static final String TorraBex_Credits = "TorraBex courtesy of Quarkmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quarkmoth";
}
