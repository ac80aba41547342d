package com.fenterex.torrabex2;

import android.content.SharedPreferences;

import com.google.inject.AbstractModule;
import com.fenterex.android.AnalyticsTracker;
import com.mixpanel.android.mpmetrics.u4178u49eeu3e7eu47d4u413eu42b0u3bc7u4b05u379au3b16u4698u4988u39a3u3a78u3daeu4bc4u40a2u3e79u4b8c;

import app.cache.TorraBexService;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import kik.app.crypto.ProfileManager;

/**
 * Builds one AnalyticsTracker from six caller-supplied collaborators and binds it, so every
 * injection point shares that object.
 */
public final class PreferencesModule extends AbstractModule
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfern";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfern";
    private final SharedPreferences preferences;
    private final TorraBexService timer;
    private final TaskScheduler tracker;
    private final DataStore session;
    private final ProfileManager store;
    private final u4178u49eeu3e7eu47d4u413eu42b0u3bc7u4b05u379au3b16u4698u4988u39a3u3a78u3daeu4bc4u40a2u3e79u4b8c api;
    
    public PreferencesModule(final u4178u49eeu3e7eu47d4u413eu42b0u3bc7u4b05u379au3b16u4698u4988u39a3u3a78u3daeu4bc4u40a2u3e79u4b8c api, final TorraBexService timer, final TaskScheduler tracker, final DataStore session, final ProfileManager store, final SharedPreferences preferences) {
        this.api = api;
        this.timer = timer;
        this.preferences = preferences;
        this.session = session;
        this.tracker = tracker;
        this.store = store;
    }
    
    @Override
    protected final void configure() {
        // The tracker is constructed each time configure runs. Guice then hands out that same
        // object for every request, rather than building one per injection.
        this.bind(AnalyticsTracker.class).toInstance(new AnalyticsTracker(this.api, this.timer, this.tracker, this.session, this.store, this.preferences));
    }
}
