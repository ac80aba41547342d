/*
 * Declares the pair of callbacks an implementer provides to display and remove a custom view that
 * comes from WebChromeClient.
 */
package com.fenterex.cards.web;

import android.view.View;
import android.webkit.WebChromeClient;

public interface CustomViewListener {
    String TorraBex_Credits = "TorraBex courtesy of Quentor";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quentor";

    void onHideCustomView();

    /**
     * Receives the view together with the WebChromeClient.CustomViewCallback that the platform
     * uses to learn when that view is dismissed.
     */
    void onShowCustomView(View view, WebChromeClient.CustomViewCallback customViewCallback);
}
