/*
 * Image loader callback for a KikNetworkedImageView that shows the placeholder on error and
 * applies loaded images directly or through a posted runnable.
 */
package kik.pikik2ghl.widget;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

final class LoadListener implements ImageLoader.Listener {
    final boolean animateOnLoad;
    final KikNetworkedImageView imageView;

    @Override
    public final void onError(VolleyError error) {
        // With a placeholder id of 0 the view's current image is left unchanged.
        if (this.imageView.placeholderId != 0) {
            this.imageView.setImageResource(this.imageView.placeholderId);
        }
    }

    @Override
    public final void onResponse(ImageLoader.Result result, boolean isCachedResult) {
        // Fresh results pass true as the last argument and cached ones pass false; a cached result
        // with animation requested is instead handed to a runnable on the view's message queue.
        if (!isCachedResult || !this.animateOnLoad) {
            KikNetworkedImageView.handleResponse(this.imageView, result, !isCachedResult);
            return;
        }
        this.imageView.post(new ImageLoadRunnable(this, result));
    }

    LoadListener(KikNetworkedImageView networkedImageView, boolean z) {
        this.imageView = networkedImageView;
        this.animateOnLoad = z;
    }
}
