/*
 * Handles a tap on a row of the send-to list in one of two ways. A row holding a RunnableHolder
 * only has its runnable posted to the list view. Any other row is read as an EntryCache, and its
 * name is used according to the fragment's shouldSend flag: either to open a new chat carrying the
 * fragment's payload, or to return to the caller in a result bundle. In both entry cases the
 * fragment then finishes and is marked as send-completed.
 */
package kik.pikik2ghl.chat.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.util.RunnableHolder;
import app.model.EntryCache;

final class SendToItemClickListener
		implements AdapterView.OnItemClickListener
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Vexmoor";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Vexmoor";
	/**
	 * Only index 1 is used, as the result bundle key, after the static block has replaced it.
	 */
	private static final String[] s = {
			"Only skids can't get plaintext. Credits to Vexmoor.", "00102001640000200239001770009000135000300023400130000880016400002002550020300103001320006300222001690009700158000380019400161"
	};
	final SendToFragment sendToFragment;

	// Decodes every entry after the first in place: five digits per char, xored with a key chosen by position
	static
	{
		for (int i = 1; i < s.length; i++)
		{
			String encoded = s[i];
			String decoded = "";
			for (int pos = 0; pos < encoded.length() - 4; pos += 5)
			{
				char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
				int key;
				// The scheme matches the other listeners, but the keys differ. The second group
				// (pos 5) gives 1 and key 193, and the sixth group (pos 25) gives 5 % 5 = 0, which
				// wraps back to the default 53.
				switch (pos / 5 % 5)
				{
					case 1:
						key = 193;
						break;
					case 2:
						key = 108;
						break;
					case 3:
						key = 139;
						break;
					case 4:
						key = 229;
						break;
					case 5:
						key = 113;
						break;
					default:
						key = 53;
						break;
				}
				decoded = decoded + Character.toString((char) (key ^ c));
			}
			s[i] = decoded;
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> inAdapterView, View inView, int inPosition, long inLong)
	{
		// A RunnableHolder row skips everything below, so the fragment is neither finished nor
		// marked completed for it.
		if (inAdapterView.getItemAtPosition(inPosition) instanceof RunnableHolder)
		{
			// Posting to the list view queues the runnable on the UI thread to run after this
			// click callback returns, not during it.
			sendToFragment.conversationList.post(((RunnableHolder) inAdapterView.getItemAtPosition(inPosition)).runnable);
		}
		else
		{
			EntryCache        conversationCache = (EntryCache) sendToFragment.conversationList.getAdapter().getItem(inPosition);
			String username = conversationCache.getName();
			if (sendToFragment.shouldSend)
			{
				KikChatFragment.ChatFragmentBuilder builder = new KikChatFragment.ChatFragmentBuilder();
				// The chat id is the entry's name, and the payload is taken from the fragment's
				// arguments, so the new chat opens with that payload.
				builder.setChatId(username).setPayload(sendToFragment.args.getPayload());
				ChatActivityHelper.createBuilder(builder, sendToFragment.getActivity()).start();
			}
			else
			{
				Bundle result = new Bundle();
				// Without shouldSend, no chat is opened and the name goes back under the decoded
				// key in a Bundle.
				result.putString(s[1], username);
				sendToFragment.setResultData(result);
			}
			// The result data is set before finishWithError, so it is in place when the fragment
			// finishes.
			sendToFragment.finishWithError();
			SendToFragment.markSendCompleted(sendToFragment);
		}
	}

	SendToItemClickListener(SendToFragment inFragment)
	{
		sendToFragment = inFragment;
	}
}
