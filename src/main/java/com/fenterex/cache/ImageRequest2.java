/*
 * Factory for extended-expiry image requests that gives no request for URLs without a host.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;
import android.net.Uri;

import com.android.volley.Response;

/**
 * An image request whose cached entries get an extended expiry time.
 */
public final class ImageRequest2 extends ExpiringImageRequest {
    private ImageRequest2(String pUrl, String cacheKey, Response.Listener listener, int maxWidth, int maxHeight,
            Bitmap.Config config, Response.ErrorListener errorListener) {
        super(pUrl, cacheKey, listener, maxWidth, maxHeight, config, errorListener);
    }

    public static ImageRequest2 create(String url, int maxWidth, int maxHeight) {
        ImageRequest2 imageRequest = null;
        // A null url skips parsing entirely; a string with no host part, such as a relative path
        // like images/a.png, also yields no request.
        if ((url != null) && (Uri.parse(url) != null) && (Uri.parse(url).getHost() != null)) {
            // The url is passed as both the first and second constructor argument; listeners and
            // the bitmap config come from shared defaults in ProcessedImageRequest.
            imageRequest = new ImageRequest2(url, url,
                ProcessedImageRequest.DEFAULT_CONFIG_B, maxWidth, maxHeight,
                ProcessedImageRequest.DEFAULT_BITMAP_CONFIG, ProcessedImageRequest.DEFAULT_CONFIG_A);
        }

        // Callers must handle null, returned whenever the checks above fail.
        return imageRequest;
    }
}
