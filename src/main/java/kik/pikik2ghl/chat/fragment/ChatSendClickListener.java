/*
 * Handles a click on the chat fragment's send control. It runs a fragment step through a static
 * accessor, marks the fragment busy, sends a tracking event and then runs a second accessor step.
 * The event name and attribute key come from the class's string table, which the static block
 * rewrites once when the class loads, before any click can reach onClick.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatSendClickListener
		implements View.OnClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	/**
	 * Index 0 is left as stored, and indexes 1 and 2 are replaced by the static block before they
	 * are used as the event name and the attribute key.
	 */
	private static final String[] s = {
			"Only skids can't get plaintext. Credits to Vexmoor.",
			"00212000680020900113002230025500082002130004800245002550008200134000050024300234000810019500053",
			"002120006800209001130022300255000820021300048002450025500082"
	};
	final KikChatFragment chatFragment;

	// Decodes every entry after the first in place: five digits per char, xored with a key chosen by position
	static
	{
		for (int i = 1; i < s.length; i++)
		{
			String encoded = s[i];
			String decoded = "";
			// The bound of length minus 4 reads only full five-digit groups, so a trailing group
			// shorter than five digits is dropped.
			for (int pos = 0; pos < encoded.length() - 4; pos += 5)
			{
				char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The key repeats every five groups, and group 0 takes the default. For the
				// seventh group (pos 30), 30/5 = 6 and 6 % 5 = 1, which selects key 33.
				switch (pos / 5 % 5)
				{
					case 1:
						key = 33;
						break;
					case 2:
						key = 166;
						break;
					case 3:
						key = 81;
						break;
					case 4:
						key = 146;
						break;
					case 5:
						key = 146;
						break;
					default:
						key = 154;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			s[i] = decoded;
		}
	}

	@Override
	public final void onClick(View inView)
	{
		KikChatFragment.access$13300(chatFragment);
		chatFragment.setBusy(true);
		// The fragment's trackingValue is attached under the decoded key s[2] to an event named
		// s[1], and send() dispatches it.
		chatFragment.eventTracker.event(s[1]).put(s[2], chatFragment.trackingValue).send();
		KikChatFragment.access$8800(chatFragment);
	}

	ChatSendClickListener(KikChatFragment inFragment)
	{
		chatFragment = inFragment;
	}
}
