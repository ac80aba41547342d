/*
 * Guice module that binds AnalyticsEvent to one instance built from the six values handed to the
 * constructor. configure creates that instance when Guice runs the module, passing the stored
 * values in the same order they were received.
 */
package com.fenterex.torrabex2;

import com.google.inject.AbstractModule;

import kik.pikik2ghl.settings.SettingsProvider;
import kik.pikik2ghl.util.AnalyticsEvent;
import kik.app.crypto.ProfileManager;
import app.crypto.DataStore;
import kik.app.crypto.StringStorage;

public final class SettingsModule extends AbstractModule {

	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. "
			+ "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable "
			+ "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoor";
	
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoor"; 
	
	private final StringStorage sessionStore;
	private final ProfileManager connectivityProbe;
	private final DataStore keyValueStore;
	private final SettingsProvider fileCache;
	private final boolean enabled;
	private final int retryLimit;

	/**
	 * Every argument is stored as given; nothing is checked for null or range here.
	 */
	public SettingsModule(
			final StringStorage sessionStore, 
			final ProfileManager connectivityProbe, 
			final DataStore keyValueStore, 
			final SettingsProvider fileCache, 
			final boolean enabled, 
			final int retryLimit) {
		this.sessionStore = sessionStore;
		this.connectivityProbe = connectivityProbe;
		this.keyValueStore = keyValueStore;
		this.fileCache = fileCache;
		this.enabled = enabled;
		this.retryLimit = retryLimit;
	}
	

	@Override
	protected final void configure() {
		// toInstance makes each injection of AnalyticsEvent from an injector using this module
		// receive this same object, created once when configure runs rather than on each
		// injection. Argument order must match AnalyticsEvent's constructor parameters.
		bind(AnalyticsEvent.class).toInstance(
				new AnalyticsEvent(
						this.sessionStore,
						this.connectivityProbe,
						this.keyValueStore,
						this.fileCache,
						this.enabled,
						this.retryLimit));
	}
}
