/*
 * Handles the outcome of a request for one chat message and settles the ErrorCallback's
 * errorDeferred. onValue treats the value as a tab string, saves inline-data text through
 * ShareHelper, marks the message current, opens the chat and succeeds with the message. A failed
 * save or an onError fails the deferred and returns to conversations. onComplete and onError act
 * only while tracking is disabled on the deferred.
 */
package kik.pikik2ghl.app.cache;

import kik.app.model.chat.ChatMessageItem;

import com.fenterex.input.fragment.FragmentBase;
import com.fenterex.async.RequestCallback;

import app.auth.session.SessionResponseParser;

final class ResponseHandler extends RequestCallback {
    final ErrorCallback activity;
    final ChatMessageItem message;

    @Override public final void onComplete() {
        if (!activity.errorDeferred.isTrackingEnabled()) {
            activity.errorDeferred.cancel();
        }
    }

    @Override public final void onError(final Throwable error) {
        if (!activity.errorDeferred.isTrackingEnabled()) {
            // The failure message is a decoded prefix followed by the error's own message.
            activity.errorDeferred.setFailure(new Exception(new StringBuilder(decrypt(2)).append(error.getMessage()).toString()));
            ShareHelper.openConversations(activity.activity);
        }
    }

    ResponseHandler(final ErrorCallback activity, final ChatMessageItem message) {
        this.activity = activity;
        this.message = message;
    }

    @Override public final void onValue(final Object value) {
        final String tab = (String) value;
        final String text = message.getText();
        // Only inline-data text is saved; a failed save returns early, so setCurrent and openChat
        // never run.
        if (SessionResponseParser.isInlineData(text)) {
            if (!ShareHelper.saveToCache(text, message, activity.activity)) {
                activity.errorDeferred.setFailure(new Exception(decrypt(1)));
                ShareHelper.openConversations(activity.activity);
                return;
            }
        }
        ShareHelper.setCurrent(message, true, null);
        ShareHelper.openChat(tab, activity.activity, FragmentBase.TabHolder.TabType.FIRST, activity.handled);
        // Success is reported only after the chat has been opened.
        activity.errorDeferred.setSuccess(message);
    }

	private static final String[] ENCRYPTED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Quillfox.", "0003600024002070013700166000040002400206002060017100074000170020100204001660007400026002220019600172000240001400155001980017300074000190022200223001700000900018", "000580003000216001940022700031000040022200219002270001200022002100019700166000140007700155"};

	// Each character is stored as five decimal digits, XORed with a key that cycles every five characters.
	private static String decrypt(final int id) {
		final String encrypted = ENCRYPTED_STRINGS[id];
		String result = "";
		// Stops once fewer than five characters remain, so any trailing partial group is ignored.
		for (int pos = 0; pos < encrypted.length() - (2 + 2); pos += 4 + 1) {
			result += Character.toString((char) (Integer.parseInt(encrypted.substring(pos, (pos + 4) + 1)) ^ xorKey(pos / (4 + 1) % 5)));
		}
		return result;
    }

	/**
	 * Any index outside 1 to 4, including 0, gets the default key.
	 */
	private static int xorKey(final int index) {
		switch (index) {
			case 1:
				return 119;
			case 2:
				return 187;
			case 3:
				return 169;
			case 4:
				return 195;
			default:
				return 106;
		}
	}
}
