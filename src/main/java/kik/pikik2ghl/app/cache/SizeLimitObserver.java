/*
 * Turns a size measured elsewhere into a pass or fail on a Deferred. A value below the limit
 * completes the callback with null. Any other value fails it with an IllegalArgumentException
 * whose message is the decoded entry at index 1.
 */
package kik.pikik2ghl.app.cache;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.Deferred;

final class SizeLimitObserver extends AbstractCallback {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	/**
	 * Entry 0 stays as written; later entries are overwritten with their decoded text during class
	 * initialisation, before onValue can read index 1.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
			"Only skids can't get plaintext. Credits to Quillmark."
			, "00248002090011200222001320014500200001260021400193002210022100099002220013200159"
	};

	static {
		// decode every entry after the first in place: five digits per char, xor-ed with a rotating key
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			final String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decoded = "";
			// Reads only whole five-digit groups; the bound pos < length - 4 keeps substring(pos,
			// pos + 5) in range, so a trailing partial group is dropped.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				final char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				final int key;
				switch (pos / 5 % 5) {
					case 1:
						key = 188;
						break;
					case 2:
						key = 17;
						break;
					case 3:
						key = 185;
						break;
					case 4:
						key = 225;
						break;
					case 5:
						key = 180;
						break;
					default:
						key = 177;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
		}
	}

	final Deferred callback;
	final int sizeLimit;

	SizeLimitObserver(final int sizeLimit, final Deferred callback) {
		this.sizeLimit = sizeLimit;
		this.callback = callback;
	}

	@Override
	public final void onValue(final Object result) {
		// The result must be a Long, or the cast throws. The comparison is strict, so a size equal
		// to sizeLimit fails; for example, a limit of 1000 with a size of 1000 goes to setFailure.
		if ((Long) result < this.sizeLimit) {
			this.callback.setSuccess(null);
		} else {
			this.callback.setFailure(new IllegalArgumentException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]));
		}
	}

}
