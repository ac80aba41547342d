/*
 * Resolves a WebView geolocation request for one origin from an async Boolean. True grants access,
 * while false or a failure shows the fragment's geolocation dialog with the same origin and
 * callback.
 */
package com.fenterex.cards.web;

import android.webkit.GeolocationPermissions;

import com.fenterex.async.AbstractCallback;

final class PermissionGrantCallback extends AbstractCallback {

    final CardsWebViewFragment fragment;
    final GeolocationPermissions.Callback callback;
    final String origin;

    PermissionGrantCallback(CardsWebViewFragment fragment,
            GeolocationPermissions.Callback callback, String origin) {
        this.fragment = fragment;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onValue(Object value) {
        Boolean boo = (Boolean) value;
        super.onValue(boo);
        // invoke(origin, true, false) grants access without asking WebView to retain the grant. A
        // null Boolean would throw on unboxing.
        if (boo.booleanValue())
            callback.invoke(origin, true, false);
        else
            CardsWebViewFragment.showGeolocationDialog(fragment, origin, callback);
    }

    @Override
    public final void onFailure(Throwable t) {
        super.onFailure(t);
        CardsWebViewFragment.showGeolocationDialog(fragment, origin, callback);
    }

}
