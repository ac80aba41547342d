package com.fenterex.cache;

import com.android.volley.VolleyError;

/**
 * No-op callback for loads whose outcome is not needed; both events are ignored.
 */
final class EmptyCallback implements CachedImageLoader.Callback {

    @Override
    public final void onRequest(VolleyError error) {
    }

    @Override
    public final void onResult(CachedImageLoader.Result result, boolean z) {
    }
}
