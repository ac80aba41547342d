/*
 * Decides a report result's outcome by asking the logger to check the result's value against the
 * activity that the Decoder singleton currently holds. When there is no live activity, or the
 * logger is disabled, it returns true without that check.
 */
package com.app.files.watch;

import android.app.Activity;

import com.app.files.watch.model.Decoder;
import com.app.files.watch.model.Processor;
import com.app.files.watch.model.ReportResult;

final class ActivityCheck implements Processor {
	
	private Logger2 logger;
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
	
	ActivityCheck(Logger2 logger) {
		this.logger = logger;
	}

	@Override
	public final Object process(ReportResult result) {
		Object ret;
		Activity activity = Decoder.getInstance().getCurrentActivity();
		// The null test comes first so that isFinishing is never called on a missing activity.
		if (activity == null || activity.isFinishing() || !logger.isEnabled()) {
			ret = true;
		} else {
			ret = logger.checkRemote(activity, result.value);
		}
		return ret;
	}

}
