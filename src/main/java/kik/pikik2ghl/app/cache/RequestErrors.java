package kik.pikik2ghl.app.cache;

import android.content.Context;

/**
 * Failures of a share request.
 */
final class RequestErrors {
    /** A failure that carries a message fit to show the user in place of the generic one. */
    interface DisplayableError {
        String getDisplayMessage(Context context);
    }

    private RequestErrors() {
    }
}
