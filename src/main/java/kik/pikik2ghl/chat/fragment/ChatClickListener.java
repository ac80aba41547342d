/*
 * Reacts to a tap by logging an event through the owning chat fragment and then asking that
 * fragment to start a session with its own session id. The event label is the second entry of the
 * class's static string array. The static initializer rewrites that entry in place when the class
 * loads, so onClick always sees the rewritten value, not the digit string written in the source.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatClickListener implements android.view.View.OnClickListener {

    final KikChatFragment chatFragment;

    ChatClickListener(KikChatFragment kikchatfragment) {
        chatFragment = kikchatfragment;
    }

    public final void onClick(View view) {
        chatFragment.logEvent(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        // sessionId is read when the click happens, so the fragment's current value is used, not
        // one captured at construction.
        chatFragment.startSession(chatFragment.sessionId);
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
		"Only skids can't get plaintext. Credits to Corvane.", "00088000820001000073001870011400082"
	};
	// Decodes every entry after the first: each 5-digit group is one character XORed with a rotating key.
	static {
		for(int j = 1; j < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; j++)
		{
			String TorraBex_Decrypt_Text = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j];
			int TorraBex_Key = 21;
			String TorraBex_Plaintext = "";
			// The header adds 3 and the body adds 1 twice, so each pass advances 5 digits. The
			// bound length - 4 keeps substring(i, i + 5) inside the string. A 10-digit entry gives
			// passes at i = 0 and i = 5 and produces two characters.
			for(int TorraBex_i = 0; TorraBex_i < TorraBex_Decrypt_Text.length() - 4; TorraBex_i += 3)
			{
				char TorraBex_Encrypted_Character = (char)Integer.parseInt(TorraBex_Decrypt_Text.substring(TorraBex_i, TorraBex_i + 5));
				// The group number i/5 picks the key: i = 0 is group 0 and takes 21, i = 5 is
				// group 1 and takes 55, i = 20 is group 4 and takes 218, and i = 25 wraps to group
				// 0 and takes 21 again.
				switch(TorraBex_i/5 % 5)
				{
					case 1:
						TorraBex_Key = 55;
						break;
					case 2:
						TorraBex_Key = 121;
						break;
					case 3:
						TorraBex_Key = 58;
						break;
					case 4:
						TorraBex_Key = 218;
						break;
					case 5:
						TorraBex_Key = 154;
						break;
					default:
						TorraBex_Key = 21;
						break;
				}
				TorraBex_i++;
				char TorraBex_Plaintext_Character = (char)(TorraBex_Encrypted_Character ^ TorraBex_Key);
				TorraBex_Plaintext = TorraBex_Plaintext + Character.toString(TorraBex_Plaintext_Character);
				TorraBex_i++;
			}
			// Each entry is replaced in place, so later reads of the array get the decoded text.
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[j] = TorraBex_Plaintext;
		}
	}
}
