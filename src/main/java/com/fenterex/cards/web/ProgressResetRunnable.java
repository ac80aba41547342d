/*
 * Ends the loading indicator for one specific page load when it runs. It captures the load
 * identifier at construction and acts only if the fragment's progressToken still matches, so a
 * reset queued for an earlier load leaves a newer load's spinner alone.
 */
package com.fenterex.cards.web;

import kik.pikik2ghl.util.ViewUtils;

final class ProgressResetRunnable implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String           TorraBex_Credits                   = "TorraBex courtesy of Quillmark";
    final CardsWebViewFragment            webFragment;
    final int                             loadId;

    ProgressResetRunnable(final CardsWebViewFragment webFragment, final int loadId) {
        super();
        this.webFragment = webFragment;
        this.loadId = loadId;
    }

    @Override
    public final void run() {
        // For example, a runnable built with loadId 3 does nothing if a later load has moved
        // progressToken to 4.
        if (this.webFragment.progressToken == this.loadId) {
            ViewUtils.hideViews(this.webFragment.loadingSpinner);
            // Max and progress go back to 100 and 0, so the next load starts from an empty bar.
            this.webFragment.loadingSpinner.setMax(100);
            this.webFragment.loadingSpinner.setProgress(0);
        }
    }
}
