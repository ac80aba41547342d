/*
 * Runs when the request is cancelled, posting an ErrorToastRunnable built from this callback onto
 * the fragment's activity UI thread.
 */
package kik.pikik2ghl.app.cache;

import com.fenterex.async.RequestCallback;

/**
 * Presents error.
 */
final class ErrorFragmentCallback
        extends RequestCallback {
	final ErrorFragment errorFragment;
    final Throwable     cause;
	@Override
    public final void onCancel() {
		// The fragment must still be attached, since getActivity() is used without a null check.
		errorFragment.fragment.getActivity().runOnUiThread(new ErrorToastRunnable(this));
	}

	ErrorFragmentCallback(final ErrorFragment errorFragment, final Throwable cause) {
		this.errorFragment = errorFragment;
		this.cause = cause;
	}
}
