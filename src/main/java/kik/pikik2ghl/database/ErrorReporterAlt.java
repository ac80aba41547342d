/*
 * A callback that ignores success and, on failure, hands the throwable to SettingsStore's shared
 * errorReporter through report. The message is its one decoded string followed by the store's
 * current state value. It differs from ErrorReporter2 only in calling report with two arguments
 * instead of logError with three, and in the keys it decodes with. The string is decoded once at
 * class load, five digits per character.
 */
package kik.pikik2ghl.database;

import com.fenterex.async.RequestCallback;

final class ErrorReporterAlt extends RequestCallback {
	/**
	 * The store read at failure time for the state value in the message.
	 */
	final SettingsStore decryptor;

	ErrorReporterAlt(final SettingsStore store) {
		this.decryptor = store;
	}
	@Override
    public final void onValue(final Object obj) {}
	@Override
    public final void onFailure(final Throwable fuck) {
		// The state value is read when the failure arrives, not when the callback was created.
		SettingsStore.errorReporter.report(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(this.decryptor.state.getValue()).toString(), fuck);
	}

	private static final String TorraBex_Credits;
	private static final String Dont_Skid_Now_Go_Learn_Something;
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	static {
		TorraBex_Credits = "TorraBex courtesy of Nightowl";
		Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightowl";
		String[] strings = new String[] {
			"Only skids can't get plaintext. Credits to Nightowl.",
			"00155002410007800252000200018500176000830025500081001740024100081002450008100178002240008300176000240017900176000700022700081"
		};
		// Only entry 1 is decoded, and entry 0 is kept as is.
		int j = 1;
		while (j < strings.length) {
			String string = strings[j];
			StringBuilder builder = new StringBuilder();
			int cycle = 0;
			// Each five-digit group is one character, XORed with a key that rotates per group.
			while (cycle < (string.length() - 4)) {
				// The loop bound leaves room for a full five-digit group, and each group's number
				// becomes one char after the XOR below.
				char c = (char) Integer.parseInt(string.substring(cycle, cycle + 5));
				cycle += 1;
				int key;
				// The key slot is the group index mod 5, e.g. group 12 (offset 60) uses case 2.
				switch ((cycle - 1) / 5 % 5) {
				case 0:
					key = 221;
					break;
				case 1:
					key = 144;
					break;
				case 2:
					key = 39;
					break;
				case 3:
					key = 144;
					break;
				case 4:
					key = 113;
					break;
				case 5:
					key = 107;
					break;
				default:
					key = 0;
					break;
				}
				builder.append(Character.toString((char) ((char) (key ^ c))));
				cycle += 4;
			}
			strings[j] = builder.toString();
			j += 1;
		}
		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = strings;
	}
}
