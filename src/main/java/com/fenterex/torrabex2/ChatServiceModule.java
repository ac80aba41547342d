package com.fenterex.torrabex2;

import android.content.Context;

import com.google.inject.AbstractModule;
import com.fenterex.android.torrabex.SmileyManager;
import com.fenterex.async.Deferred;

import kik.app.crypto.ProfileManager;
import app.crypto.TextTransform;
import kik.app.crypto.StringStorage;
import app.cache.TorraBexCore;

/**
 * Guice module that supplies one SmileyManager built from the objects handed to the constructor.
 * Every value is stored as given; nothing is checked for null here.
 */
public final class ChatServiceModule extends AbstractModule {
	
	private static final String Dont_Skid_Now_Go_Learn_Something = 
			"Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. "
			+ "Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable "
			+ "including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoor";
	private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoor";

	private final Context appContext;
	private final TextTransform dataRepository;
	private final TorraBexCore connectionSettings;
	private final Deferred eventTracker;
	private final ProfileManager profileManager;
	private final StringStorage accountStore;

	public ChatServiceModule(
			final Context context, 
			final TorraBexCore connectionSettings, 
			final StringStorage accountStore, 
			final Deferred eventTracker, 
			final ProfileManager profileManager, 
			final TextTransform dataRepository) {
		this.appContext = context;
		this.connectionSettings = connectionSettings;
		this.accountStore = accountStore;
		this.eventTracker = eventTracker;
		this.profileManager = profileManager;
		this.dataRepository = dataRepository;
	}
	

	@Override
	protected final void configure() {
		// toInstance means each injector built from this module shares this single SmileyManager.
		// It is created when configure runs, not on each injection. Constructor argument order
		// must match SmileyManager's parameters.
		bind(SmileyManager.class).toInstance(
				new SmileyManager(
						this.appContext, 
						this.connectionSettings, 
						this.accountStore, 
						this.eventTracker, 
						this.profileManager, 
						this.dataRepository));
	}
	
	
}
