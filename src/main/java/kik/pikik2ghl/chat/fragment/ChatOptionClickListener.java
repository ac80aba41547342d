/*
 * Handles a click on a dialog button for one chat message item and one user. The negative button
 * sends a fixed option text and closes the dialog, while any other button hands the fragment, user
 * and item to a static helper on the fragment. The text comes from a table that the static block
 * decodes when the class initialises, so onClick always reads decoded entries.
 */
package kik.pikik2ghl.chat.fragment;

import kik.app.model.chat.ChatMessageItem;

import app.model.Candidate;

import android.content.DialogInterface;

final class ChatOptionClickListener implements DialogInterface.OnClickListener
{
    final KikChatFragment fragment;
    final ChatMessageItem option;
    final Candidate user;

	private static final String TorraBex_Credits = "TorraBex courtesy of Quellwright";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quellwright";
	/**
	 * Index 0 stays as written; the static block replaces only the entries from index 1 on, and
	 * onClick reads only index 1.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[] {
		"Only skids can't get plaintext. Credits to Quellwright.",
		"00128000530022900027001910017000053001820004400187001610005300226000130025400142000490024800011001870016100112001940000900174001890005300242"
	};

	static {
		// Decodes each entry in place: every 5-digit group is a char XORed with a position-dependent key.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String str = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String str1String = "";
			final int digits = 5;
			// The loop runs only while at least five digits remain, so a trailing group shorter
			// than five digits is dropped; for a 12-digit string, j takes only 0 and 5.
			for (int j = 0; j < str.length() - digits + 1; j += digits) {
				char c = (char) Integer.parseInt(str.substring(j, j + digits), 10);
				int v1 = c;
				// The key is picked by group number, not by character offset: j = 25 is group 5,
				// and 5 % 5 = 0 picks the first key, so the five keys repeat every five groups.
				switch(j / digits % 5) {
					case 0: v1 = v1 ^ 205; break;
					case 1: v1 = v1 ^ 'P'; break;
					case 2: v1 = v1 ^ 150; break;
					case 3: v1 = v1 ^ 'h'; break;
					case 4: v1 = v1 ^ 222; break;
					case 5: v1 = v1 ^ 226; break;
				}
				str1String = str1String + Character.toString((char)v1);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = str1String;
		}

	}


    /**
     * The candidate is stored as user and the message item as option, which is not the order the
     * parameters arrive in.
     */
    ChatOptionClickListener(KikChatFragment kikchatfragment, Candidate candidate, ChatMessageItem chatmessageitem)
    {
        super();
        fragment = kikchatfragment;
        user = candidate;
        option = chatmessageitem;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // -2 is DialogInterface.BUTTON_NEGATIVE; dismiss is called only on this path, and only
        // after the option has been sent.
        if (i == -2) {
            fragment.sendOption(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], user, option);
            dialoginterface.dismiss();
        } else {
            KikChatFragment.applyChatOption(fragment, user, option);
        }
    }
}
