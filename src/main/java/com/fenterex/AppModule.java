package com.fenterex;

import com.google.inject.AbstractModule;

import app.SessionManager;
import app.StringVault;
import app.cache.TorraBexService;
import app.crypto.Connector;
import app.crypto.DataStore;
import app.crypto.EventListener;
import kik.app.crypto.KeyEncoder;
import app.crypto.ProtocolHandler;
import app.crypto.SecureChannel;
import app.crypto.StorageBackend;
import app.crypto.TaskScheduler;
import kik.app.crypto.ProfileManager;
import kik.app.model.TaskInfo;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import kik.pikik2ghl.settings.Settings;

/**
 * Guice module that exposes the services held by one SessionManager, so every injected class
 * shares those objects instead of getting new ones.
 */
public final class AppModule extends AbstractModule {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    final SessionManager config;

    public AppModule(SessionManager sessionManager) {
        config = sessionManager;
    }

    @Override
    protected final void configure() {
        // Guice rejects null in toInstance, so any getter below returning null makes injector
        // creation fail.
        bind(SessionManager.class).toInstance(config);
        bind(Connector.class).toInstance(config.getConnector());
        bind(SecureChannel.class).toInstance(config.getSecureChannel());
        bind(KeyEncoder.class).toInstance(config.getContactStore());
        bind(DataStore.class).toInstance(config.getDataStore());
        bind(TaskScheduler.class).toInstance(config.getTimer());
        // This binding comes from the app-wide component, not from the session manager.
        bind(ConnectionCallbacks.class).toInstance(AppContext.getAppComponent());
        bind(ProfileManager.class).toInstance(config.getProfileManager());
        bind(ProtocolHandler.class).toInstance(config.getSocketHandler());
        // The cast throws ClassCastException during configure if getSettings returns some other
        // type.
        bind(Settings.class).toInstance((Settings) config.getSettings());
        bind(EventListener.class).toInstance(config.getEventListener());
        bind(TorraBexService.class).toInstance(config.getTorraBexService());
        bind(StorageBackend.class).toInstance(config.getStorageBackend());
        // These two go through providers, so their values are read from config at each injection
        // rather than fixed when configure runs.
        bind(StringVault.class).toProvider(new ModuleFieldProvider(this));
        bind(TaskInfo.class).toProvider(new ModuleChainProvider(this));
    }
}
