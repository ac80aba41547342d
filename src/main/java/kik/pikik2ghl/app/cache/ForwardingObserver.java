package kik.pikik2ghl.app.cache;

import com.fenterex.async.RequestCallback;
import com.fenterex.async.Deferred;

/**
 * Utility class to forward the existing promise value to the provided Deferred
 * object.
 */
final class ForwardingObserver extends
        RequestCallback {
	final Deferred delegate;

	ForwardingObserver(final Deferred delegate) {
		this.delegate = delegate;
	}

	@Override
	public final void onStart() {
		// Deferred calls onStart only after onValue, on success, so the delegate already holds the
		// value and this null is ignored.
		delegate.setSuccess(null);
	}

	@Override
	public final void onValue(final Object value) {
		delegate.setSuccess(value);
	}

	@Override
	public final void onFailure(final Throwable error) {
		delegate.setFailure(error);
	}
}
