/*
 * A Guice module whose constructor receives six collaborators, among them Mixpanel's analytics
 * client and SharedPreferences. configure combines them into one MetricsStore and binds it as an
 * instance. Nothing is created until Guice calls configure.
 */
package com.fenterex.torrabex2;

import android.content.SharedPreferences;

import com.google.inject.AbstractModule;
import com.fenterex.android.MetricsStore;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import app.cache.TorraBexService;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import kik.app.crypto.ProfileManager;

/**
 * Builds one MetricsStore (the analytics tracker) from six caller-supplied collaborators and binds it, so every
 * injection point shares that object.
 */
public final class PreferencesModule extends AbstractModule
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    /**
     * All six fields are final and set only in the constructor, so configure, which runs later
     * during injector creation, always sees them assigned.
     */
    private final SharedPreferences preferences;
    private final TorraBexService timer;
    private final TaskScheduler tracker;
    private final DataStore session;
    private final ProfileManager store;
    private final MixpanelAPI api;
    
    /**
     * The arguments reach MetricsStore in the same order they arrive here, api first and
     * preferences last, so a caller can follow MetricsStore's parameter order.
     */
    public PreferencesModule(final MixpanelAPI api, final TorraBexService timer, final TaskScheduler tracker, final DataStore session, final ProfileManager store, final SharedPreferences preferences) {
        this.api = api;
        this.timer = timer;
        this.preferences = preferences;
        this.session = session;
        this.tracker = tracker;
        this.store = store;
    }
    
    @Override
    protected final void configure() {
        // Building the store here, rather than binding the class, means the MetricsStore exists as
        // soon as the injector is built, and Guice never constructs another one.
        this.bind(MetricsStore.class).toInstance(new MetricsStore(this.api, this.timer, this.tracker, this.session, this.store, this.preferences));
    }
}
