/*
 * On a tag click, it shows the fragment's progress container and restarts the loading animation,
 * then hides the not-found view. It then passes the clicked view's tag to the search controller,
 * enables the controller according to isSelectable, schedules the search and refreshes the title.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

/**
 * Tag click listener adds the tag to filter items and refreshes the contacts adapter.
 */
final class MultiselectTagClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tenrec";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tenrec";

    @Override
    public final void onClick(final View view) {
        // show the searching animation when a filter tag is added
        fragment.progressContainer.setVisibility(View.VISIBLE);
        // Calling stop before start restarts the animation rather than only calling start on one
        // that may already be running.
        fragment.loadingAnimation.stop();
        fragment.loadingAnimation.start();
        fragment.notFoundContainer.setVisibility(View.GONE);

        // The cast expects the view tag to be a String; any other type throws ClassCastException.
        String tag = (String) view.getTag();
        fragment.searchController.setValue(tag);
        fragment.searchController.setEnabled(fragment.isSelectable());
        // The search is scheduled only after the value and enabled state are set, so it runs with
        // the new tag.
        fragment.searchController.schedule();
        fragment.updateTitle();
    }

    final KikMultiselectContactsListFragment fragment;
    MultiselectTagClickListener(final KikMultiselectContactsListFragment kikMultiselectContactsListFragment) {
        this.fragment = kikMultiselectContactsListFragment;
    }
}
