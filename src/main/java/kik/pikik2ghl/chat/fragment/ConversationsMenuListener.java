/*
 * Handles a dialog click from the conversations screen. It sends a metrics event, then calls the
 * fragment's access$1700 helper, then resets the shared socket handler's state through the
 * application context. The event name is rebuilt once, in the static initializer, from the digit
 * string held in the array.
 */
package kik.pikik2ghl.chat.fragment;

import android.content.DialogInterface;

import kik.pikik2ghl.AppContext;

final class ConversationsMenuListener
    implements android.content.DialogInterface.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Tinbrook";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinbrook";
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
		"Only skids can't get plaintext. Credits to Tinbrook.",
		"001510016500211000620012300165001780015100014001130018500170001510001500127001840016200210000320006200134001790021600033001100016200225002440003500112001760016800197000330012300178"
	};
	
		/**
		 * The fragment whose metricsStore receives the event and which is passed to access$1700.
		 */
		final KikConversationsFragment chatFragment;

    // Decodes every entry after the first: five-digit char codes XORed with a rotating key
    static
    {
		// Index 0 stays as written. Only index 1 onward is decoded, and only index 1 is read
		// later.
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
				final String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
				// The entry is cleared before the loop so that the += calls build the result up
				// from empty. The encoded copy is still kept in the local variable.
				TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i]="";
				// The bound j < length - 4 leaves room for a full five-digit group. Digits left
				// over at the end, fewer than five, are skipped.
				for(int j = 0; j < encoded.length() - 4; j += 5) {
					final char c = (char)Integer.parseInt(encoded.substring(j, j + 5));
					// The key depends on the group index j / 5, taken mod 5. Groups 0 to 4 use
					// 214, 193, 183, 76 and 30. Group 7 gives 7 % 5 = 2, so its character code is
					// XORed with 183.
					TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] += Character.toString((char)((j / 5 % 5 == 0)?(214):((j / 5 % 5 == 1)?(193):((j / 5 % 5 == 2)?(183):((j / 5 % 5 == 3)?(76):((j / 5 % 5 == 4)?(30):226)))) ^ c));
				}
		}
	}

    ConversationsMenuListener(KikConversationsFragment fragment)
    {
        chatFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        // The metrics event is sent first, before the fragment helper runs and before the socket
        // state is reset.
        chatFragment.metricsStore.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).send();
        KikConversationsFragment.access$1700(chatFragment);
        // This works on the app-wide socket handler, not on state held by the fragment.
        AppContext.getApp().getSocketHandler().resetState();
    }
}
