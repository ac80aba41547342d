/*
 * Handles an IqFragmentCallback's error for its fragment. A PayloadException shows its payload as
 * an error under the fragment's dialogId, while any other Throwable only has its message stored in
 * errorMessage.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.util.ErrorMessages;
import app.error.PayloadException;

final class ErrorHandlingRunnable implements Runnable
{
    final Throwable error;
    final IqFragmentCallback owner;
    
    ErrorHandlingRunnable(IqFragmentCallback owner, Throwable error) {
        this.owner = owner;
        this.error = error;
    }
    
    @Override
    public final void run() {
        if (this.error instanceof PayloadException) {
            final PayloadException ex = (PayloadException)this.error;
            // The payload is cast to String, so a payload of any other type throws
            // ClassCastException.
            this.owner.fragment.showError(this.owner.fragment.dialogId, (String)ex.getPayload());
            // Returning here leaves errorMessage unchanged for payload errors.
            return;
        }
        this.owner.fragment.errorMessage = ErrorMessages.getErrorMessage(this.error);
    }
}
