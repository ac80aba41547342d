/*
 * A Deferred with one added operation, which completes it successfully with a fresh placeholder
 * object when there is no meaningful result to report.
 */
package com.fenterex.async;

public final class CallbackDispatcher extends Deferred
{
	private static final String TorraBex_Credits = "TorraBex courtesy of Pixelmoth";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pixelmoth";

    public final void dispatchEmpty()
    {
        // A new Object is passed rather than null, so each call supplies a distinct non-null
        // value; how repeat calls are handled is left to Deferred.
        super.setSuccess(new Object());
    }
}
