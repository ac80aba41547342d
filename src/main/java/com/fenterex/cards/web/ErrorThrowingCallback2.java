/*
 * Reports an error by logging an IllegalArgumentException, leaving the Throwable it receives
 * unused. Its message is a decoded text followed by the initialUrl of the fragment reached through
 * the listener. The text is decoded once, at class load.
 */
package com.fenterex.cards.web;

import com.fenterex.async.AbstractCallback;
import com.common.logging.Logger2;

final class ErrorThrowingCallback2 extends AbstractCallback {

	private static final String[] ENCODED_STRINGS =
	{
		"Only skids can't get plaintext. Credits to Sam Example.",
		"000280021700061000860004200060002110010700095000470003800195000360006900063001170025400063000820004300117002160003700023000320005200222000390002500102000330021400057000800003500033001510006000086000530011100151",
	};

	final PageSaveCallback listener;
	
	ErrorThrowingCallback2(PageSaveCallback listener) {
		this.listener = listener;
	}
	
	@Override
	public final void onError(Throwable e) {
		Logger2.logError(new IllegalArgumentException(ENCODED_STRINGS[1] + listener.fragment.fragment.initialUrl));
	}

	// Decodes every entry after the first in place
	static {
		// Starts at 1, so index 0 stays as stored.
		for (int i1 = 1; i1 < ENCODED_STRINGS.length; i1++)
			ENCODED_STRINGS[i1] = decrypt(ENCODED_STRINGS[i1]);
	}

	// Each character is stored as five decimal digits, XORed with a key that depends on its position
	private static String decrypt(String s) {
		String str = "";
		// The bound i < length - 4 means i + 5 <= length, so each step reads a full five-digit
		// group and any trailing partial group is dropped.
		for (int i = 0; i < s.length() - 4; i += 5) {
		char local = (char) Integer.parseInt(s.substring(i, i + 5));
		str += Character.toString((char) (elvl(i) ^ local));
		}
		return str;
	}

	private static int elvl(int i) {
		// The key cycles on the group index modulo 5. For example, i = 5 is group 1 and uses 0xb7,
		// and i = 25 is group 5, which wraps to 0 and uses 0x55.
		switch ((i / 5) % 5) {
		case 1: return 0xb7;
		case 2: return 0x4b;
		case 3: return 0x37;
		case 4: return 0x46;
		case 5: return 0xb0;
		default: return 0x55;
		}
	}
}
