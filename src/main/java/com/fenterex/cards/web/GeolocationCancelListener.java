/*
 * Answers a geolocation permission prompt with a denial when its dialog is cancelled.
 */
package com.fenterex.cards.web;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

final class GeolocationCancelListener implements DialogInterface.OnCancelListener {
    final CardsWebViewFragment fragment;
    final GeolocationPermissions.Callback callback;
    final String origin;
    
    GeolocationCancelListener(CardsWebViewFragment fragment, GeolocationPermissions.Callback callback, String origin) {
        this.fragment = fragment;
        this.callback = callback;
        this.origin = origin;
    }
    
    @Override
    public final void onCancel(DialogInterface dialog) {
        // Passing false for both allow and retain denies the origin for this request only, so the
        // page may ask again later.
        this.callback.invoke(this.origin, false, false);
    }
}
