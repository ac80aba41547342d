/*
 * Routes a click on a view to the contacts list fragment given to the constructor, which then
 * restores its search query and focus; the listener keeps no state beyond that fragment reference.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class DefaultFragmentClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quorvel";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don\'t be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn\'t make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";

    /**
     * Set once in the constructor and used only to forward each click.
     */
    final KikDefaultContactsListFragment fragment;

    DefaultFragmentClickListener(KikDefaultContactsListFragment kikdefaultcontactslistfragment) {
        fragment = kikdefaultcontactslistfragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.restoreQueryAndFocus();
    }
}
