/*
 * An ImageLoader.Listener that ignores both errors and responses, for places where a listener is
 * required but no reaction is wanted.
 */
package com.fenterex.cache;

import com.android.volley.VolleyError;

final class EmptyCallback implements ImageLoader.Listener {

    @Override
    public final void onError(VolleyError error) {
    }

    @Override
    public final void onResponse(ImageLoader.Result result, boolean z) {
    }
}
