/*
 * Shows and hides a modal progress dialog on a KikChatInfoFragment in response to message codes.
 * Message 1 creates and shows the dialog, and message 2 dismisses it. Both cases read and write
 * the fragment's progressDialog field, so that field is the only state they share. A 2 that
 * arrives while no dialog is held does nothing, so a 1 must come first for a later 2 to have any
 * effect.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.chat.KikApplication;
import android.os.Handler;
import android.os.Message;

final class ChatInfoHandler extends Handler {
	private static final String[] ENCODED_STRINGS;
	final KikChatInfoFragment infoFragment;

	// Decodes the string table in place; entry 0 is never decoded or used.
	static {
		int index = 1;
		ENCODED_STRINGS = new String[] { "Only skids can't get plaintext. Credits to Marlow.",
				"00065002070020100107000300009000255002190012400015" };
		for (; index < ENCODED_STRINGS.length; index++) {
			String encoded = ENCODED_STRINGS[index];
			String decoded = "";
			// Each five-digit group becomes one character, XORed with a key picked by the group's
			// index mod 5; trailing digits shorter than a full group are skipped.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 170;
					break;
				case 2:
					key = 168;
					break;
				case 3:
					key = 25;
					break;
				case 4:
					key = 125;
					break;
				case 5:
					key = 174;
					break;
				default:
					key = 50;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ code));
			}
			ENCODED_STRINGS[index] = decoded;
		}
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// The null check keeps repeated 1 messages from stacking a second dialog over the
			// first.
			if (this.infoFragment.progressDialog == null) {
				this.infoFragment.progressDialog = new ProgressDialogFragment(
						KikApplication.getStringRes(
								kik.pikik2ghl.R.string.working_), false);
				this.infoFragment.showDialog(
						this.infoFragment.progressDialog,
						KikScopedDialogFragment.DialogScope.MODAL,
						ENCODED_STRINGS[1]);
			}
			break;
		case 2:
			if (this.infoFragment.progressDialog != null)
				if (this.infoFragment.progressDialog.isAdded()) {
					this.infoFragment.progressDialog.dismissAllowingStateLoss();
					this.infoFragment.progressDialog = null;
				} else {
					sendEmptyMessageDelayed(2, 100L);
				}
			break;
		}

	}

	ChatInfoHandler(KikChatInfoFragment fragment) {
		this.infoFragment = fragment;
	}
}
