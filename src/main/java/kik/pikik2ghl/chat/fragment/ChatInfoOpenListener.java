/*
 * On click, this builds the arguments for the chat info screen from the chat fragment's state and
 * asks the fragment to open it. The conversation, its jid string and the mute flag are read at
 * click time, not at construction, so they reflect the chat as it is when tapped.
 */
package kik.pikik2ghl.chat.fragment;

import android.view.View;

final class ChatInfoOpenListener implements View.OnClickListener {
	ChatInfoOpenListener(KikChatFragment chatFragment) {
		this.chatFragment = chatFragment;
	}

	final KikChatFragment chatFragment;

	@Override
	public final void onClick(View view) {
		KikChatInfoFragment.Builder fragmentBuilder = new KikChatInfoFragment.Builder();
		// chatFragment.target must be non-null here, because getJidString is called on it directly
		// inside the builder chain.
		fragmentBuilder.withShowMute(chatFragment.showMute)
				.withRequestCode(1)
				.withShowMute(chatFragment.showMute)
				.withConversation(chatFragment.target)
				.withJid(chatFragment.target.getJidString());
		chatFragment.openChatInfo(fragmentBuilder);
	}

	private static final String TorraBex_Credits = "TorraBex courtesy of Nomvale";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nomvale";
}
