/*
 * Turns a click on a link in a chat message into a background download: the callback reads the
 * message, title, sender and payload from its navigator, builds a DownloadTask with the host's
 * metrics store and queues it on the shared WakeLockQueue.
 */
package kik.pikik2ghl.util;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import com.fenterex.async.AbstractCallback;

import kik.pikik2ghl.net.torrabex.DownloadTask;
import kik.pikik2ghl.net.torrabex.WakeLockQueue;
import kik.app.model.chat.ChatMessageItem;
/**
 * Both constructor arguments are kept as-is and read again on every onValue call, so the download
 * reflects the navigator's state at click time, not at construction.
 */
final class LinkClickHandler extends AbstractCallback
{
	final MediaMessageHandler host;
	/**
	 * Source of every value handed to the DownloadTask; the callback's own value argument is not
	 * read.
	 */
	final Candidate navigator;
	LinkClickHandler (MediaMessageHandler _host, Candidate _navigator)
	{
		this.host = _host;
		this.navigator = _navigator;
	}
	
	@Override
	public final void onValue(Object value) {
		// The task takes the message cast to ChatMessageItem, its title, sender and payload, and
		// the host's metrics store.
		DownloadTask downloadTask = new DownloadTask(
			(ChatMessageItem)ConversationFilter.findByType(navigator, ChatMessageItem.class),
			navigator.getTitle(),
			navigator.getSender(),
			navigator.getPayload(),
			host.metricsStore
		);
		// requireInstance is called per click, so the queue only needs to exist once the callback
		// fires.
		WakeLockQueue.requireInstance().enqueue(downloadTask);
	}
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Korvath";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is" +
	" pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo" +
	" are amazing tools for searching. Did you know both of those have tons of links to learning" +
	" material for almost any topic imaginable including Java, smali, Android, programming, and" +
	" reverse engineering? TorraBex written by Korvath";
}
