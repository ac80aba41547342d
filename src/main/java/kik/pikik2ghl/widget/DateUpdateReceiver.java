/*
 * Broadcast receiver owned by an UpdatingDateView that asks the view to refresh its text when a
 * broadcast arrives, as long as the view has a target time. The single action name it checks is
 * decoded into a static table when the class loads.
 */
package kik.pikik2ghl.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class DateUpdateReceiver extends BroadcastReceiver {
	private static final String[] TorraBex_Encrypted_Strings;
	final UpdatingDateView dateView;
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	DateUpdateReceiver(UpdatingDateView updatingdateview) {
		super();
		this.dateView = updatingdateview;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// A targetTimeMillis of -1 marks a view with no target, and such a view is never
		// refreshed.
		if (dateView.targetTimeMillis != -1L)
		{
			// For the decoded action, the view refreshes only while the current time has not
			// passed targetTimeMillis; any other action always refreshes. Example: with a target
			// of 1000 and a current time of 1500, that action is skipped.
			if (!TorraBex_Encrypted_Strings[1].equals(intent.getAction()) || System.currentTimeMillis() <= dateView.targetTimeMillis)
				UpdatingDateView.updateText(dateView);
		}
	}

	static {
		String array[];
		array = new String[]{"Only skids can't get plaintext. Credits to Quillmark.",
				"00087001310021700056000020009500137001470003500003000660013600211000620006700087001420020100035000020008800195002330000300032001150017800233000030004600125"};
		// every entry after the first is decoded in place, five digits per char
		for (int j = 1; j < array.length; j++) {
			String src = array[j];
			String out = "";
			for (int i = 0; i < src.length() - 4; i += 5) {
				char c = (char) Integer.parseInt(src.substring(i, i + 5));
				int key;
				switch ((i / 5) % 5) {
				case 1:
					key = 237;
					break;
				case 2:
					key = 189;
					break;
				case 3:
					key = 74;
					break;
				case 4:
					key = 109;
					break;
				case 5:
					key = 26;
					break;
				default:
					key = 54;
					break;
				}
				out += Character.toString((char)(key ^ c));
			}
			array[j] = out;
		}
		TorraBex_Encrypted_Strings = array;
	}
}
