/*
 * Keeps the screen awake while another fragment sits above the card web view fragment on the back
 * stack, re-checking the top entry after every back stack change.
 */
package com.fenterex.cards.web;

import android.support.v4.app.FragmentManager;

final class BackStackChangeListener implements FragmentManager.OnBackStackChangedListener {
    final CardsWebViewFragment fragment;

    @Override
    public final void onBackStackChanged() {
        FragmentManager fragmentManager = this.fragment.hostActivity.getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        FragmentManager.BackStackEntry entry = null;

        // An empty back stack leaves entry null, which falls to the else branch and turns
        // keep-awake off.
        if(count > 0) {
            entry = fragmentManager.getBackStackEntryAt(count - 1);
        }

        // another fragment is on top of the back stack
        if(entry != null && entry.getId() != this.fragment.getId()) {
            this.fragment.setKeepAwake(true);
        } else {
            this.fragment.setKeepAwake(false);
        }
    }
    
    BackStackChangeListener(CardsWebViewFragment fragment) {
        this.fragment = fragment;
    }
}
