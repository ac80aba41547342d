package kik.pikik2ghl.chat.activity;

import app.model.Contact;

import com.fenterex.async.AbstractCallback;

/**
 * The result of looking a user up by username for a deep link: the user's chat info opens, or the
 * "couldn't find" notice shows and the activity closes.
 */
final class UserLookupCallback extends AbstractCallback {
    final KikApiLandingActivity activity;
    final String message;

    UserLookupCallback(KikApiLandingActivity activity, String username) {
        this.activity = activity;
        this.message = username;
    }

    @Override
    public final void onValue(Object value) {
        super.onValue(value);
        this.activity.dismissDialog();
        this.activity.openChatInfo((Contact) value);
    }

    @Override
    public final void onFailure(Throwable error) {
        super.onFailure(error);
        this.activity.runOnUiThread(new UserNotFoundToastRunnable(this));
        this.activity.finish();
    }
}
