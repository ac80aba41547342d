/*
 * Turns a report result into a pass or fail value from its settings flag and the device's root
 * state. When the settings are enabled, it passes only if Logger2 does not report the device as
 * rooted. Otherwise it fails.
 */
package com.app.files.watch;

import com.app.files.watch.model.Processor;
import com.app.files.watch.model.ReportResult;

final class RootCheck implements Processor {
	
	private Logger2 logger;
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvex";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quorvex";
	
	RootCheck(Logger2 logger) {
		this.logger = logger;
	}

	@Override
	public final Object process(ReportResult result) {
		// For example, enabled settings on a rooted device give false. Disabled settings give
		// false whether or not the device is rooted.
		return result.settings.enabled ? !Logger2.isRooted() : false;
	}

}
