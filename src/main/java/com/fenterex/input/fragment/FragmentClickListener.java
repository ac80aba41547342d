package com.fenterex.input.fragment;

import android.view.View;

/**
 * Click listener that routes every click on its view to the fragment.
 */
final class FragmentClickListener implements View.OnClickListener {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    final FragmentBase fragment;

    FragmentClickListener(FragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is not inspected, and the boolean result is not used.
        fragment.isLoaded();
    }
}
