/*
 * Routes image-load outcomes to the view's controllers. An error dispatches null to
 * secondaryController, and a response dispatches null to imageController only when z is true and a
 * bitmap is present.
 */
package com.fenterex.cache;

import com.android.volley.VolleyError;

final class ProfileImageCallback implements ImageLoader.Listener {
    final ProfileImageView imageView;

    ProfileImageCallback(ProfileImageView view) {
        this.imageView = view;
    }

    @Override
    public final void onError(VolleyError error) {
        this.imageView.secondaryController.dispatch(null);
    }

    @Override
    public final void onResponse(ImageLoader.Result result, boolean z) {
        if(z && result.getBitmap() != null) {
            this.imageView.imageController.dispatch(null);
        }

    }
}
