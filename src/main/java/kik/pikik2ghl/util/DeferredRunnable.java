/*
 * A Runnable that carries an AnalyticsEvent and one of its Tasks, so the task can be passed to the
 * owner's taskHandler later, on whatever thread or queue runs it.
 */
package kik.pikik2ghl.util;

final class DeferredRunnable
		implements Runnable
{
	final AnalyticsEvent owner;
	final AnalyticsEvent.Task token;
	private static final String TorraBex_Credits = "TorraBex courtesy of Corvanth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvanth";

	@Override
	public final void run()
	{
// taskHandler is read when run executes, not at construction, so whichever handler the owner holds
// at that moment receives the token.
this.owner.taskHandler.handle(this.token);
}

	DeferredRunnable(AnalyticsEvent owner, AnalyticsEvent.Task token)
	{
this.owner = owner;
this.token = token;
}

}
