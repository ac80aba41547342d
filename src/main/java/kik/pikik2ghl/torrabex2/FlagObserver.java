package kik.pikik2ghl.torrabex2;

import com.fenterex.async.ConversationsBaseRowHandler;

/**
 * This runs on each broadcast event and triggers the install id lookup.
 */
final class FlagObserver extends ConversationsBaseRowHandler 
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

	final SkidGuard guard;

	FlagObserver(SkidGuard guard) 
	{
		this.guard = guard;
	}

	@Override
	public final void accept(Object data, Object options) 
	{
		// The flag is set before calling loadInstallId, which does nothing unless flagged is true.
		this.guard.flagged = true;

		if (this.guard.installId == null) 
		{
			if (!this.guard.requested) 
			{
				this.guard.loadInstallId();
			}
		}
	}
}
