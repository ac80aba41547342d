/*
 * Dialog click handler that answers a pending geolocation request with a denial. It stores the
 * origin and WebView callback given at construction and answers through that callback when
 * clicked.
 */
package com.fenterex.cards.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class GeoPermissionDenyListener implements DialogInterface.OnClickListener {
    final String origin;
    final GeolocationPermissions.Callback callback;
    final CardsWebViewFragment fragment;

    /**
     * The fragment is stored, but this class never reads it.
     */
    GeoPermissionDenyListener(CardsWebViewFragment cardsWebViewFragment, GeolocationPermissions.Callback callback, String origin) {
        this.fragment = cardsWebViewFragment;
        this.callback = callback;
        this.origin = origin;
    }

    private final static String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";
    private final static String TorraBex_Credits = "TorraBex courtesy of Tessaly";

    /**
     * Any button index gives the same answer. Allow false refuses the origin, and retain false
     * keeps WebView from remembering the choice.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int n2) {
        this.callback.invoke(this.origin, false, false);
    }
}
