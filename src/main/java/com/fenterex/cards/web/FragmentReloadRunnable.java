/*
 * Switches a CardsWebViewFragment from its loading state to its retry state: when run, it hides
 * the fragment's loading spinner image and shows its refresh button through ViewUtils. The views
 * are read from the fragment at run time rather than at construction, so the Runnable can be
 * posted before they are set.
 */
package com.fenterex.cards.web;

import kik.pikik2ghl.util.ViewUtils;

final class FragmentReloadRunnable implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " + "TorraBex written by Quillmark";
    final CardsWebViewFragment fragment;

    FragmentReloadRunnable(CardsWebViewFragment cardsWebViewFragment) {
        this.fragment = cardsWebViewFragment;
    }

    @Override
    public final void run() {
        ViewUtils.hideViews(this.fragment.loadingSpinnerImage);
        ViewUtils.showViews(this.fragment.refreshButton);
    }

}
