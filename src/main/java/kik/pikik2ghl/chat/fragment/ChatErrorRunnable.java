/*
 * Reports an error on the chat fragment when run: it passes null to showDialog, shows the stored
 * text under the error title, then hides loading.
 */
package kik.pikik2ghl.chat.fragment;

import kik.pikik2ghl.R;

final class ChatErrorRunnable
	implements Runnable
{
	ChatErrorRunnable(KikChatFragment kikchatfragment, String s)
	{
		chatFragment = kikchatfragment;
		errorText = s;
	}

	@Override
	public final void run()
	{
		chatFragment.showDialog(null);
		chatFragment.showMessageDialog(KikChatFragment.resolveString(R.string.title_error_with_text), errorText);
		chatFragment.hideLoading();
	}

	final KikChatFragment chatFragment;
	final String errorText;
}
