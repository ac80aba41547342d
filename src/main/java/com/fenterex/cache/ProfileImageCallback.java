package com.fenterex.cache;

import com.android.volley.VolleyError;

final class ProfileImageCallback implements CachedImageLoader.Callback {
    final ProfileImageView imageView;

    ProfileImageCallback(ProfileImageView view) {
        this.imageView = view;
    }

    @Override
    public final void onRequest(VolleyError error) {
        // On a load error the secondary bitmap is cleared.
        this.imageView.secondaryController.dispatch(null);
    }

    @Override
    public final void onResult(CachedImageLoader.Result result, boolean z) {
        // The primary bitmap is cleared only when the flag is set and a value exists.
        if(z && result.getValue() != null) {
            this.imageView.imageController.dispatch(null);
        }

    }
}
