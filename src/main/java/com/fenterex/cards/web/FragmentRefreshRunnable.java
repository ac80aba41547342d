/*
 * Calls clearPendingSink on the held fragment when run.
 */
package com.fenterex.cards.web;

final class FragmentRefreshRunnable implements Runnable {

    final CardsWebViewFragment fragment;

    @Override
    public final void run() {
        fragment.clearPendingSink();
    }

    FragmentRefreshRunnable(CardsWebViewFragment fragment) {
        this.fragment = fragment;
    }

}
