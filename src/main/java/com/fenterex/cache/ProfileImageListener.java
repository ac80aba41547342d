/*
 * On any Volley response, ignores the value and dispatches null through the owning view's
 * imageController.
 */
package com.fenterex.cache;

import com.android.volley.Response;

final class ProfileImageListener implements Response.Listener {
   final ProfileImageView imageView;

   @Override
   public final void onResponse(Object value) {
      this.imageView.imageController.dispatch(null);
   }

   ProfileImageListener(ProfileImageView imageView) {
      this.imageView = imageView;
   }
}
