/*
 * Turns a tap on a row of a cursor-backed list into a block confirmation: the row supplies a
 * display name and an id string, which go to the owning fragment's showBlockConfirmation. The two
 * column names come from encodedStrings. The static initializer rewrites that array in place when
 * the class is first loaded, so both names are decoded before any click can arrive.
 */
package kik.pikik2ghl.chat.fragment;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

final class AddToBlockItemClickListener implements AdapterView.OnItemClickListener{
	AddToBlockItemClickListener(KikAddToBlockFragment addToBlockFragment) {
		this.addToBlockFragment = addToBlockFragment;
	}

	final KikAddToBlockFragment addToBlockFragment;

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long l) {
		// The cast assumes a cursor-backed adapter, whose item at a position is the Cursor moved
		// to row i.
		Cursor cursor = (Cursor)adapterView.getItemAtPosition(i);
		// Indices 1 and 2 are read because the decoding loop starts at 1 and leaves entry 0 as
		// written.
		String name = cursor.getString(cursor.getColumnIndex(encodedStrings[1]));
		String jid = cursor.getString(cursor.getColumnIndex(encodedStrings[2]));
		addToBlockFragment.showBlockConfirmation(name, jid);
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
	private static final String[] encodedStrings = {
			"Only skids can't get plaintext. Credits to Nomvale.",
			"00042002280006500254000370004200229001210024000046000450024400072002370003100061002400008200248000310004800245",
			"0004200228000650025400037000420022900121002370003700033002290012100168"
	};
	// Decodes every entry after the first: each five-digit group is a char XORed with a key picked by the group's position.
	static {
		for(int class0_TorraBex = 1; class0_TorraBex < encodedStrings.length; class0_TorraBex++) {
			String TorraBex_To_Decrypt = encodedStrings[class0_TorraBex];
			String TorraBex_Decrypted_String = "";
			// The loop steps by five and stops once fewer than five characters remain, so a
			// trailing partial group is dropped. For example, the group starting at offset 35 is
			// group 7, and 7 % 5 = 2 selects key 38.
			for(int TorraBex_Temp = 0; TorraBex_Temp < TorraBex_To_Decrypt.length()-4; TorraBex_Temp += 5) {
				TorraBex_Decrypted_String += Character.toString((char)((char)Integer.parseInt(TorraBex_To_Decrypt.substring(TorraBex_Temp, TorraBex_Temp + 5)) ^ (((((TorraBex_Temp/5) % 5) == 0) ? 89 : (((((TorraBex_Temp/5) % 5) == 1) ? 145 : (((((TorraBex_Temp/5) % 5) == 2) ? 38 : (((((TorraBex_Temp/5) % 5) == 3) ? 153 : (((((TorraBex_Temp/5) % 5) == 4) ? 64 : (((((TorraBex_Temp/5) % 5) == 5) ? 122 : 89))))))))))))));
			}
			// The result is written back into the same slot, so only the decoded form exists after
			// class initialization.
			encodedStrings[class0_TorraBex] = TorraBex_Decrypted_String;
		}
	}
}
