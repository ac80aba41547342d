/*
 * Shows a long toast saying why a request failed. It takes the failure cause stored on an
 * ErrorFragmentCallback and the fragment reached through its errorFragment, and uses that fragment
 * for both text resources and the toast's context.
 */
package kik.pikik2ghl.app.cache;

import android.widget.Toast;

import kik.pikik2ghl.R;

final class ErrorToastRunnable implements Runnable {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

	final ErrorFragmentCallback fragment;

	ErrorToastRunnable(final ErrorFragmentCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		// Starts from the generic retry message, so any cause that is not a DisplayableError,
		// including a null cause, still produces a toast.
		String error = this.fragment.errorFragment.fragment.getString(R.string.your_request_could_not_be_completed_please_try_again);

		if(this.fragment.cause instanceof RequestErrors.DisplayableError) {
			RequestErrors.DisplayableError s = (RequestErrors.DisplayableError) this.fragment.cause;
			// A DisplayableError supplies its own text, resolved against the fragment's activity,
			// which replaces the generic message.
			error = s.getDisplayMessage(this.fragment.errorFragment.fragment.getActivity());
		}

		Toast.makeText(this.fragment.errorFragment.fragment.getActivity(), error, Toast.LENGTH_LONG).show();

	}
}
