package kik.pikik2ghl.app.cache;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error side of a request made only to fill the cache: the failure needs no answer.
 */
final class CacheErrorListener implements Response.ErrorListener {
	final ImageCache owner;

	CacheErrorListener(final ImageCache owner) {
		this.owner = owner;
	}

	@Override
	public final void onErrorResponse(final VolleyError error) {
	}
}
