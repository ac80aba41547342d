/*
 * A row-handler callback that finishes registration on the welcome fragment it was built with
 * whenever accept is called.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.ConversationsBaseRowHandler;

final class WelcomeCallback extends ConversationsBaseRowHandler {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoss";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoss";
    final KikWelcomeFragment fragment;

    WelcomeCallback(KikWelcomeFragment kikwelcomefragment) {
        fragment = kikwelcomefragment;
    }

    @Override
    public final void accept(Object obj, Object obj1) {
        // Both arguments are ignored, so whatever the handler passes in, each call runs
        // finishRegistration once on the fragment.
        fragment.finishRegistration();
    }
}
