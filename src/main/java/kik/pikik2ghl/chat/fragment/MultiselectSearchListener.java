/*
 * Passes search text from a two-argument callback to the multiselect contacts fragment: accept
 * ignores its first argument and hands the second, cast to String, to onSearchQueryUpdated.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

final class MultiselectSearchListener extends PairConsumer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";

    final KikMultiselectContactsListFragment fragment;

    MultiselectSearchListener(KikMultiselectContactsListFragment kikmultiselectcontactslistfragment) {
        super();
        fragment = kikmultiselectcontactslistfragment;
    }

    @Override
    public final void accept(Object obj, Object obj1) {
        // A second argument that is not a String fails here with ClassCastException, while null
        // passes the cast and reaches the fragment as null.
        String s = (String) obj1;
        fragment.onSearchQueryUpdated(s);
    }
}
