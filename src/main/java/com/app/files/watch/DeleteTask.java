/*
 * Deletes the file held by a FileHolder and then commits the Decoder's preferences, running as a
 * Callable so it can be handed to an executor. Any exception from the delete or the commit is
 * reported through those same preferences, and the result becomes false. The class's static setup
 * decodes its string table once, when the class is first initialised.
 */
package com.app.files.watch;

import com.app.files.watch.model.Decoder;

import java.util.concurrent.Callable;

final class DeleteTask implements Callable {

	private FileHolder holder;
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
	private static final String[] strings;
	
	static {
		strings = new String[] { "Only skids can't get plaintext. Credits to Quorvex.",
				"0014500153002540000000210001900014600235000260021700161",
				"001300015300240000170021400183001340019100022002120017700132002340002900206001830015300250000230015400182001420024300022002060018700133002480008300249001600013800236000270021400171001590024600016002010024200130002410002600206001870013800243000260019200179001590024600028002120024200134002540000100209001830015300177" };
		// Decode every entry after the first: five-digit groups, each XORed
		// with a key chosen by the group's position.
		for (int index = 1; index < strings.length; index++) {
			String encoded = strings[index];
			String decoded = "";
			// The bound of length minus four stops the loop before a trailing group shorter than
			// five digits. Leftover digits are dropped, not parsed. The first table entry is never
			// touched, because the outer loop starts at index one.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
				char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				switch (pos / 5 % 5) {
				case 1:
					key = 235;
					break;
				case 2:
					key = 159;
					break;
				case 3:
					key = 115;
					break;
				case 4:
					key = 186;
					break;
				case 5:
					key = 224;
					break;
				default:
					key = 210;
					break;
				}
				decoded = decoded + Character.toString((char) (key ^ value));
			}
			strings[index] = decoded;
		}
	}

	/**
	 * True only when File.delete succeeds and the following commit does not throw. A false from
	 * delete still goes on to the commit.
	 */
	private Boolean deleteFile() {
		boolean ret;
		try {
			ret = holder.file.delete();
			Decoder.getInstance().getPreferences().commit();
		} catch (Exception e) {
			// The tag and message for the failure report are decoded table entries one and two.
			String tag = strings[1];
			String message = strings[2];
			Decoder.getInstance().getPreferences().report(tag, message, e);
			ret = false;
		}
		return ret;
	}

	DeleteTask(FileHolder holder) {
		this.holder = holder;
	}

	@Override
	public final Object call() {
		return deleteFile();
	}
}
