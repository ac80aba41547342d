package app;

import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;

import java.util.concurrent.ExecutorService;

import app.cache.ExpiringCache;
import app.cache.TorraBexService;
import app.crypto.CipherHelper;
import app.crypto.Connector;
import app.crypto.CreditNotice;
import app.crypto.DataStore;
import app.crypto.EventListener;
import app.crypto.Listener;
import app.crypto.ProtocolHandler;
import app.crypto.RemoteChannel;
import app.crypto.Runner;
import app.crypto.SecretSource;
import app.crypto.SecureChannel;
import app.crypto.StorageBackend;
import app.crypto.TaskScheduler;
import app.crypto.TextTransform;
import app.error.ReportProvider;
import app.model.Coordinate;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.Named2;
import kik.app.crypto.ProfileManager;
import kik.app.crypto.StringStorage;

/**
 * The app's single session: creates every service through a TaskFactory, in the order their
 * builders need them, and hands them out by one getter each.
 */
public class SessionManager {
    private static SessionManager instance;

    DataStore store;
    private StringStorage stringStorage;
    private TaskScheduler timer;
    private TextTransform textTransform;
    private ReportProvider reportProvider;
    private Runner runner;
    private ProfileManager profileManager;
    private KeyEncoder contactStore;
    private SecretSource secretSource;
    private Connector connector;
    private ProtocolHandler socketHandler;
    private RemoteChannel remoteChannel;
    private EventListener eventListener;
    private CipherHelper cipherHelper;
    private Listener listener;
    private Named2 conversationManager;
    private SecureChannel secureChannel;
    private StorageBackend storageBackend;
    private TorraBexService torraBexService;
    private kik.pikik2ghl.chat.MessageListener notifier;
    private final TaskChangeNotifier keyChanged = new TaskChangeNotifier(this);
    private final TaskChangeNotifier resetDone = new TaskChangeNotifier(this);

    public static SessionManager getInstance() {
        return instance;
    }

    public static boolean isRunning() {
        return instance != null;
    }

    /**
     * Builds the services. Scheduler, text transform, report provider and runner first; then the
     * storage, profile manager, roster and the rest, each from the ones it takes. Without a data
     * store of its own the session keeps its data in the string storage, which is also a DataStore.
     */
    public static synchronized SessionManager start(TaskFactory factory, ExecutorService executor, DataStore dataStore) {
        SessionManager manager = new SessionManager();
        manager.store = dataStore;
        manager.timer = factory.getSettings();
        manager.textTransform = factory.getScheduler();
        manager.reportProvider = factory.getCallback();
        manager.runner = factory.getSession();
        manager.stringStorage = factory.wrapWithExecutor(manager.textTransform, executor);
        if (dataStore == null) {
            manager.store = manager.stringStorage;
        }
        manager.profileManager = factory.resolve(manager.stringStorage, manager.timer);
        manager.connector = factory.create(manager.timer, manager.stringStorage, manager.textTransform, manager.profileManager);
        manager.socketHandler = factory.load(manager.stringStorage, manager.timer, manager.profileManager);
        manager.remoteChannel = factory.getPolicy();
        manager.eventListener = factory.convert(manager.timer);
        manager.cipherHelper = factory.getResult();
        // The key-value service: the cache over the disk store, synced through the scheduler.
        if (manager.cipherHelper != null && manager.timer != null) {
            ExpiringCache cache = new ExpiringCache();
            cache.initialize(manager.cipherHelper, manager.timer);
            manager.torraBexService = cache;
        }
        manager.listener = factory.process(manager.stringStorage, manager.timer, manager.reportProvider, manager.keyChanged.getBus());
        instance = manager;
        return manager;
    }

    /**
     * Takes the services that are built from the others (roster, key source, secure channel,
     * storage backend, cache service: the session's own unless one is given) once their owners have made them, and builds the
     * conversation manager from them through the factory.
     */
    public final void attach(TaskFactory factory, ExecutorService executor, KeyEncoder contactStore, CreditNotice creditNotice,
                             SecretSource secretSource, SecureChannel secureChannel, StorageBackend storageBackend,
                             TorraBexService torraBexService) {
        this.contactStore = contactStore;
        this.secretSource = secretSource;
        this.secureChannel = secureChannel;
        this.storageBackend = storageBackend;
        if (torraBexService != null) {
            this.torraBexService = torraBexService;
        }
        this.conversationManager = factory.execute(this.timer, contactStore, this.stringStorage, secretSource, creditNotice,
                this.profileManager, storageBackend, executor);
        // The conversation manager is also the secure channel when none is given.
        if (this.secureChannel == null && this.conversationManager instanceof SecureChannel) {
            this.secureChannel = (SecureChannel) this.conversationManager;
        }
    }

    /**
     * Takes the account that registration or login gave: keeps its credentials (passkeys derived
     * from the password hash and the account's node), tells the listeners of the new key and
     * starts the scheduler, so the connection signs in.
     */
    public final void applyConfig(Coordinate key, String passwordHash, boolean fresh) {
        StringVault.exportCredentials(key, key.getUser(), passwordHash, passwordHash, this.store);
        updateKey(key, passwordHash);
        if (fresh && this.timer != null) {
            // A stream opened without an account (to register or log in) signs in again with it.
            this.timer.pause();
            this.timer.start2();
        }
    }

    /** Resets the account (the settings' reset): the connection stops and the stored data goes. */
    public final void show() {
        if (this.timer != null) {
            this.timer.pause();
        }
        // The string storage's resetAll: its tables, preferences and files.
        this.store.readStream(null);
        this.resetDone.dispatch(null);
    }

    /** Fires when the account is reset; the screens shown over it close. */
    public final EventBus3 getCheckpoint() {
        return this.resetDone.getBus();
    }

    final void updateKey(Coordinate key, String message) {
        this.keyChanged.dispatch(key);
    }

    public final EventBus3 getEventBus() {
        return this.keyChanged.getBus();
    }

    public final DataStore getDataStore() {
        return this.store;
    }

    public final StringStorage getStringStorage() {
        return this.stringStorage;
    }

    public final TaskScheduler getTimer() {
        return this.timer;
    }

    public final TextTransform getTextTransform() {
        return this.textTransform;
    }

    public final ReportProvider getReportProvider() {
        return this.reportProvider;
    }

    public final Runner getRunner() {
        return this.runner;
    }

    public final ProfileManager getProfileManager() {
        return this.profileManager;
    }

    public final KeyEncoder getContactStore() {
        return this.contactStore;
    }

    public final SecretSource getSecretSource() {
        return this.secretSource;
    }

    public final Connector getConnector() {
        return this.connector;
    }

    public final ProtocolHandler getSocketHandler() {
        return this.socketHandler;
    }

    public final RemoteChannel getRemoteChannel() {
        return this.remoteChannel;
    }

    public final EventListener getEventListener() {
        return this.eventListener;
    }

    public final CipherHelper getCipherHelper() {
        return this.cipherHelper;
    }

    public final Listener getListener() {
        return this.listener;
    }

    public final Named2 getConversationManager() {
        return this.conversationManager;
    }

    public final SecureChannel getSecureChannel() {
        return this.secureChannel;
    }

    public final StorageBackend getStorageBackend() {
        return this.storageBackend;
    }

    public final TorraBexService getTorraBexService() {
        return this.torraBexService;
    }

    /** The message notifications (first-message and in-app notices), once the app has attached them. */
    public final kik.pikik2ghl.chat.MessageListener getNotifier() {
        return this.notifier;
    }

    public final void setNotifier(kik.pikik2ghl.chat.MessageListener notifier) {
        this.notifier = notifier;
    }
}
