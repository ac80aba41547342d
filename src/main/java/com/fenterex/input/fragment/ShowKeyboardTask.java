package com.fenterex.input.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Runnable that focuses the given view and then asks the fragment's input method manager to show
 * the soft keyboard for it.
 */
final class ShowKeyboardTask implements Runnable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    final FragmentBase fragment;

    final boolean explicit;

    final View view;

    ShowKeyboardTask(FragmentBase fragment, View view, boolean explicit) {
        this.fragment = fragment;
        this.view = view;
        this.explicit = explicit;
    }

    @Override
    public final void run() {
        // Focus comes first because the input method manager shows the keyboard only for the view
        // that currently holds input focus.
        view.requestFocus();
        fragment.inputMethodManager.showSoftInput(view, 
                (explicit ? 0x0 : InputMethodManager.SHOW_IMPLICIT));
    }
}
