/*
 * Turns a two-argument result callback into a UI update for a contacts list fragment. Each accept
 * call wraps this adapter in a FragmentUpdateRunnable and hands it to the fragment's
 * runOnUiThreadIfAttached.
 */
package kik.pikik2ghl.chat.fragment;

import com.fenterex.async.PairConsumer;

final class ContactsListCallbackAdapter extends PairConsumer
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nibblet";
    private static final String TorraBex_Credits = "TorraBex courtesy of Nibblet";
    
    ContactsListCallbackAdapter(final KikContactsListFragment fragment) {
        this.fragment = fragment;
    }
    
    // Schedules a refresh of the contacts list whenever a result arrives.
    @Override
    public final void accept(final Object first, final Object second) {
        // Both arguments are ignored. The runnable gets this adapter rather than the fragment.
        this.fragment.runOnUiThreadIfAttached(new FragmentUpdateRunnable(this));
    }
    
    /**
     * Not private, so code given the adapter can reach the fragment through it.
     */
    final KikContactsListFragment fragment;
}
