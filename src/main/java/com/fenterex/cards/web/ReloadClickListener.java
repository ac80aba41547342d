/*
 * Turns a click into a page reload. The view argument is ignored, and each click reloads the
 * fragment's page and then shows its loading spinner.
 */
package com.fenterex.cards.web;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quentor";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";

    ReloadClickListener(CardsWebViewFragment cardsWebViewFragment) {
        this.fragment = cardsWebViewFragment;
    }

    @Override
    public final void onClick(View view) {
        CardsWebViewFragment.reloadPage(this.fragment);
        // The spinner is shown only after reloadPage returns. Both steps run on the thread that
        // delivers the click, which for View clicks is the UI thread.
        CardsWebViewFragment.showLoadingSpinner(this.fragment);
    }

    final CardsWebViewFragment fragment;
}
