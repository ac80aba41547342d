/*
 * A callback that ties a MediaMessageHandler to one Candidate. When an async value arrives, it
 * asks the handler's secureChannel to open the envelope for that Candidate.
 */
package kik.pikik2ghl.util;

import com.fenterex.async.AbstractCallback;

import app.model.Candidate;

final class ListenerNotifier
		extends AbstractCallback
{
	/**
	 * Both fields are set once in the constructor. openEnvelope always receives this stored
	 * Candidate, never the value delivered to onValue.
	 */
	final MediaMessageHandler owner;
	final Candidate listener;
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

	@Override
	public final void onValue(Object obj)
	{
// The delivered value is ignored; any result opens the stored message's envelope.
this.owner.secureChannel.openEnvelope(this.listener);
}

	ListenerNotifier(MediaMessageHandler owner, Candidate listener)
	{
super();
this.owner = owner;
this.listener = listener;
}

}
