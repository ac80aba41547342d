/*
 * A callback that ignores a successful result and, on failure, logs the throwable through
 * SettingsStore's shared errorReporter. The message is entry 1 of its string table followed by the
 * store's state value, read when the failure arrives rather than at construction. Entry 2 is
 * passed as logError's second argument. The table is decoded once when the class loads, five
 * digits per character, with this class's own keys.
 */
package kik.pikik2ghl.database;

import com.fenterex.async.RequestCallback;

final class ErrorReporter2 extends RequestCallback {
	/**
	 * The store whose state value is appended to the failure message.
	 */
	final SettingsStore decryptor;

	ErrorReporter2(final SettingsStore store) {
		this.decryptor = store;
	}
	@Override
    public final void onValue(final Object obj) {}
	@Override
    public final void onFailure(final Throwable fuck) {
		// The message is built per failure, so two failures under different state values log
		// different messages.
		SettingsStore.errorReporter.logError(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).append(this.decryptor.state.getValue()).toString(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2], fuck);
	}

	private static final String TorraBex_Credits;
	private static final String Dont_Skid_Now_Go_Learn_Something;
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
	static {
		TorraBex_Credits = "TorraBex courtesy of Nightowl";
		Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nightowl";
		String[] strings = new String[] {
			"Only skids can't get plaintext. Credits to Nightowl.",
			"00042002070011700064001240000800142001040006700057000310020700106000730005700003002220010400012001120000200142001250009500057",
			"000040019300107000730011100009002200006000069001090007600198001250009500057000140020300121000660005700031002070010600073001250007600194001150007900120000000019400101"
		};
		// Entry 0 is left as written, and decoding starts at entry 1.
		int j = 1;
		while (j < strings.length) {
			String string = strings[j];
			StringBuilder builder = new StringBuilder();
			int cycle = 0;
			// Each five-digit group is one character, XORed with a key that rotates per group.
			while (cycle < (string.length() - 4)) {
				// Each group's number is XORed with the key chosen below and appended as one char.
				char c = (char) Integer.parseInt(string.substring(cycle, cycle + 5));
				cycle += 1;
				int key;
				// The group index mod 5 picks one of this class's keys, e.g. the sixth group
				// (offset 25) has index 5 and uses case 0.
				switch ((cycle - 1) / 5 % 5) {
				case 0:
					key = 108;
					break;
				case 1:
					key = 174;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 44;
					break;
				case 4:
					key = 25;
					break;
				case 5:
					key = 125;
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
