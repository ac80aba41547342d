/*
 * Click handler for the button that jumps to the last read message. It logs a tracking event,
 * finds the message's adapter position, turns it into a list position and smoothly scrolls there.
 * It then hides the button and updates the unread state. The event name comes from the string
 * table the static initializer rebuilds when the class loads.
 */
package kik.pikik2ghl.chat.fragment;

import app.model.Candidate;

import android.view.View;

final class ScrollToPositionListener implements View.OnClickListener {
	final KikChatFragment fragment;

	ScrollToPositionListener(KikChatFragment kikchatfragment) {
		fragment = kikchatfragment;
	}

	@Override
	public void onClick(View view) {
		// Index 1 is the rebuilt entry; index 0 stays as written because the rebuilding loop
		// starts at 1.
		fragment.eventTracker.event(TorraBex_Encrypted_Strings[1]).send();
		Candidate message2 = fragment.getLastReadMessage();
		if (message2 != null) {
			int i = fragment.messageAdapter.getPosition(message2);
			// Header views come before adapter rows in the list, so the adapter position is
			// shifted by their count: adapter position 4 with 1 header gives list position 5.
			int j = i + fragment.listView.getHeaderViewsCount();
			// A position at or past the list's count leaves the list where it is. A negative one,
			// such as adapter position -1 with no headers, scrolls to the top.
			if (j >= 0 && j < fragment.listView.getCount())
				fragment.listView.smoothScrollToPosition(j);
			else if (j < 0)
				fragment.listView.smoothScrollToPosition(0);
		}
		// These two steps run even when there is no last read message.
		fragment.dismissLastReadButton();
		fragment.updateUnreadState();
	}

	private static final String[] TorraBex_Encrypted_Strings;
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	static {
		TorraBex_Encrypted_Strings = (new String[] {
			"Only skids can't get plaintext. Credits to Corvane.", 
			"00078000890016100203002090012700023001580020300195001040008600180002030019500059000990017800222001920012600083"
		});
		// Each entry from index 1 is rebuilt: its text is read in five-digit groups. Each group is
		// parsed as an integer, XORed with a key picked by the group's index modulo 5 and appended
		// as one character.
		for(int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
			String s = TorraBex_Encrypted_Strings[i];
			TorraBex_Encrypted_Strings[i] = "";
			// The bound s.length() - 4 drops a trailing group shorter than five digits instead of
			// letting substring run past the end.
			for(int j = 0; j < s.length() - 4; j += 5) {
				int key = Integer.parseInt(s.substring(j, j + 5));
				// Group 0 takes the default key and groups 1 to 4 take the numbered cases. Group 5
				// starts the cycle over with the default key.
				switch((j / 5) % 5) {
					case 1:
						key ^= 55;
						break;
					case 2:
						key ^= 211;
						break;
					case 3:
						key ^= 174;
						break;
					case 4:
						key ^= 176;
						break;
					case 5:
						key ^= 162;
						break;
					default:
						key ^= 27;
						break;
				}
				TorraBex_Encrypted_Strings[i] += Character.toString((char) key);
}		}
	}
}
