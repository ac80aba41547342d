/*
 * Toggles the chat's media tray when the input control is clicked, unless the fragment reports
 * input as blocked. Each click reads a per-chat setting to choose the firstConvo flag, which it
 * passes to both hide and show. It tracks an event only when opening and records the new tray
 * state after each change. Decoded entries 1 to 4 supply the compared setting value and the event
 * and property names, and the static initializer fills them in when the class loads.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

import com.fenterex.sdkutils.AndroidVersion;

final class ChatInputClickListener implements View.OnClickListener
{
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    final KikChatFragment chatFragment;

	@Override
	public final void onClick(View view)
	{
		if(!chatFragment.isInputBlocked())
        {
			final boolean firstConvo;
			// firstConvo is false only when the SDK is at least 14 and the stored setting for
			// chatKey equals decoded entry 1. An older SDK or a different value gives true.
			// Because equals is called on the constant, a null setting gives false instead of
			// throwing.
			if(AndroidVersion.isSdkAtLeast(14) && TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1].equals(chatFragment.settingsStore.getValue(chatFragment.chatKey)))
				firstConvo = false;
			else
				firstConvo = true;
        	// Only OPEN closes the tray. Any other state, including a null trayState, takes the
        	// opening branch.
        	if(chatFragment.trayState == KikChatFragment.TrayState.OPEN)
			{
        		chatFragment.hideMediaTray(firstConvo, true);
        		chatFragment.setTrayState(KikChatFragment.TrayState.CLOSED);
			}
        	else
        	{
        		// The event carries the event context and the raw setting value under the names
        		// from entries 3 and 4. It is sent before the tray is shown.
        		chatFragment.eventTracker.event(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3], 
        				chatFragment.getEventContext()).put(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4], chatFragment.settingsStore.getValue(chatFragment.chatKey)).
        		send();
        		// VISIBLE is a static constant reached through the view instance. The media area
        		// is made visible before showMediaTray runs.
        		chatFragment._mediaItemArea.setVisibility(view.VISIBLE);
        		chatFragment.showMediaTray(firstConvo);
				chatFragment.setTrayState(KikChatFragment.TrayState.OPEN);
        	}
        }
	}
	
	ChatInputClickListener(KikChatFragment fragment)
	{
		chatFragment = fragment;
	}
	
	private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[] = {
		"Only skids can't get plaintext. Credits to Quillon.", 
		"000990008100232002210023200065",
		"0010900089002350020900247000730007400224002200018600116000660022800193",
		"001050006700165002440025100078000840024600219002510008000085",
		"001160008100231"
	};

	// Decodes the encoded entries in place: five-digit groups, each XORed with a key picked by position
	static 
	{
		// Entry 0 is skipped and kept as written.
		for(int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
		{ 
			String String_0 = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String ret = "";
			for(int j = 0; j < String_0.length() - 4; j += 5)
			{
				char c = (char)java.lang.Integer.parseInt(String_0.substring(j, j + 5));
				// This is the key for groups at positions 0, 5, 10 and so on. For example,
				// position 6 (j = 30) gives 6 % 5 = 1 and so key 48.
				int b = 0x20;
				switch(j / 5 % 5)
				{
				case 1:
					b = 48;
					break;

				case 2:
					b = 133;
					break;

				case 3:
					b = 184;
					break;

				case 4:
					b = 154;
					break;

				case 5:
					b = 201;
					break;
				}
				c ^= b;
				ret += Character.toString(c);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = ret;
		}
	}
}
