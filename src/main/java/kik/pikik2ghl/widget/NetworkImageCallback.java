package kik.pikik2ghl.widget;

import com.android.volley.VolleyError;
import com.fenterex.cache.ImageLoader;

final class NetworkImageCallback implements ImageLoader.Callback {
    final boolean animateOnLoad;
    /**
     * Set at construction; true defers cached results to a posted runnable instead of applying
     * them inline.
     */
    final KikNetworkedImageView imageView;

    @Override
    public final void showErrorImage(VolleyError error) {
        // A resource id of 0 means no error image, so the view is left as it is.
        if (this.imageView.errorImageResId != 0) {
            this.imageView.setImageResource(this.imageView.errorImageResId);
        }
    }

    @Override
    public final void deliverResult(ImageLoader.Result result, boolean isCachedResult) {
        // Fresh results, and cached ones when animation is off, are applied straight away.
        if (!isCachedResult || !this.animateOnLoad) {
            KikNetworkedImageView.applyResult(this.imageView, result, !isCachedResult);
            return;
        }
        // Posting defers a cached result to the view's message queue, so it is applied after this
        // call returns.
        this.imageView.post(new ImageLoadRunnable(this, result));
    }

    NetworkImageCallback(KikNetworkedImageView networkedImageView, boolean z) {
        this.imageView = networkedImageView;
        this.animateOnLoad = z;
    }
}
