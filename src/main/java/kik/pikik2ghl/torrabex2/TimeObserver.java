package kik.pikik2ghl.torrabex2;

import com.fenterex.sdkutils.WallClock;
import com.fenterex.async.ConversationsBaseRowHandler;

import java.util.concurrent.TimeUnit;

/**
 * This runs on each ad event. It may start the install id lookup, and it flushes if the last flush
 * is stale.
 */
final class TimeObserver extends ConversationsBaseRowHandler 
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";

	final SkidGuard guard;

	TimeObserver(SkidGuard guard) 
	{
		this.guard = guard;
	}

	@Override
	public final void accept(Object obj, Object data) 
	{
		// These repeat loadInstallId's own guards, but skip its call once a request is pending.
		if (guard.installId == null) 
		{
			if (guard.flagged) 
			{
				if (!guard.requested) 
				{
					guard.loadInstallId();
				}
			}
		}

		// Flush when the last flush is more than three hours old.
		if ((this.guard.getAnalytics().getLastFlushTime() + TimeUnit.HOURS.toMillis(3L)) < WallClock.getWallClockMillis()) 
		{
			guard.protection.flush();
		}
	}
}
