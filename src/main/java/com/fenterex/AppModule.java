/*
 * Wires the session's services into Guice so that injected code gets them from one SessionManager.
 * Each getter called directly in configure runs once, while the module is set up, so those
 * bindings keep whatever the session held then. Providers.of only lets that value be null; it does
 * not read it again later. StringVault and TaskInfo instead go through the two small provider
 * classes, which read the session again each time one is injected.
 */
package com.fenterex;

import com.google.inject.AbstractModule;
import com.google.inject.util.Providers;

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
import kik.app.crypto.StringStorage;
import kik.app.chat.conversation.TabPoolManager;
import kik.app.model.TaskInfo;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.settings.FeatureManager;
import kik.pikik2ghl.settings.SettingsProvider;

public final class AppModule extends AbstractModule {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    /**
     * The session that supplies almost every bound service. The deferred providers reach it
     * through their module reference, so they see its state at injection time.
     */
    final SessionManager config;

    public AppModule(SessionManager sessionManager) {
        config = sessionManager;
    }

    /**
     * Guice calls this while building the injector, which is when every direct getter call below
     * runs.
     */
    @Override
    protected final void configure() {
        // Guice rejects null in toInstance; the services the session may not have yet go through
        // a provider, so only injecting one of them fails.
        bind(SessionManager.class).toInstance(config);
        bind(Connector.class).toProvider(Providers.of(config.getConnector()));
        bind(SecureChannel.class).toProvider(Providers.of(config.getSecureChannel()));
        bind(KeyEncoder.class).toInstance(config.getContactStore());
        bind(DataStore.class).toInstance(config.getDataStore());
        bind(TaskScheduler.class).toInstance(config.getTimer());
        // This binding comes from the application-wide component, not from the session.
        bind(ConnectionCallbacks.class).toInstance(AppContext.getAppComponent());
        bind(ProfileManager.class).toProvider(Providers.of(config.getProfileManager()));
        bind(ProtocolHandler.class).toProvider(Providers.of(config.getSocketHandler()));
        // The settings registry (the cards' configuration plugin lists and changes its settings).
        bind(SettingsProvider.class).toInstance(FeatureManager.getInstance(KikApplication.appContext));
        bind(EventListener.class).toProvider(Providers.of(config.getEventListener()));
        bind(TorraBexService.class).toProvider(Providers.of(config.getTorraBexService()));
        bind(StorageBackend.class).toInstance(config.getStorageBackend());
        bind(StringStorage.class).toInstance(config.getStringStorage());
        // The conversation manager, as the conversation and chat screens use it.
        bind(TabPoolManager.class).toProvider(Providers.of((TabPoolManager) config.getConversationManager()));
        // No scope is given, so Guice calls the provider again for each injection instead of
        // reusing one value.
        bind(StringVault.class).toProvider(new ModuleFieldProvider(this));
        bind(TaskInfo.class).toProvider(new ModuleChainProvider(this));
    }
}
