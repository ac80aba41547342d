package kik.pikik2ghl.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBus3;
import com.fenterex.async.PageCache;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.android.MetricsStore;
import com.fenterex.crashreport.EventBatcher;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;
import com.fenterex.async.Deferred;
import com.fenterex.AppModule;
import com.fenterex.cache2.ImageCacheManager;
import com.fenterex.torrabex2.ChatServiceModule;
import com.fenterex.torrabex2.ConfigModule;
import com.fenterex.torrabex2.ContextModule;
import com.fenterex.torrabex2.EncryptedStringsModule;
import com.fenterex.torrabex2.PreferencesModule;
import com.fenterex.torrabex2.SettingsModule;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import app.SessionManager;
import app.TaskFactory;
import app.cache.entry2.PresenceSubscriptionManager;
import app.cache2.EcCodecImpl;
import app.crypto.DataStore;
import kik.app.entry2.Logger2;
import kik.pikik2ghl.AppTaskFactory;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.KikNotificationHandler;
import kik.pikik2ghl.R;
import kik.pikik2ghl.chat.events.SettingsStore;
import kik.pikik2ghl.settings.FeatureManager;
import kik.pikik2ghl.torrabex.ImageRequestManager;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import app.model.Candidate;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.ProfileManager;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.components.CoreComponents;
import kik.pikik2ghl.net.communicator.CommunicatorService;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import kik.pikik2ghl.notifications.NotificationCenter;
import kik.pikik2ghl.sdkutils.concurrent.AlarmManagerExecutorService;
import kik.pikik2ghl.torrabex2.SkidGuard;

/**
 * The app's Application: sets up the injector and the notification handler's place, keeps the
 * resumed activity and the account state, and gives the resource helpers that the views use.
 */
public class KikApplication extends Application {
    private static final String PREFS = "application";
    private static final String KEY_ACCOUNT_READY = "account_ready";
    private static final String KEY_INSTALL_ID = "install_id";
    /** The system property that holds the metrics report server's address (the tracking uploads its reports there). */
    public static final String REPORT_SERVER_PROPERTY = "metrics.report.url";
    private static final String METRICS_PREFS = "metrics";

    public static Context appContext;
    /** Told of every handled incoming message (IncomingMessageHandler); KikNotificationHandler. */
    public static MessageListener messageListener;

    private static KikApplication instance;
    private static NotificationCenter notificationCenter;
    private static CoreComponents coreComponents;

    // Read by the chat/*.java helpers that the application registers.
    Handler mainHandler;
    ConnectionCallbacks appComponent;
    // The analytics tracker (the injector's MetricsStore) under the names the helpers read it by.
    MetricsStore logger;
    MetricsStore metrics;
    MetricsStore analytics;
    KeyEncoder directory;
    ProfileManager conversations;
    ProfileManager chatManager;
    kik.app.chat.conversation.TabPoolManager conversationStore;
    AlarmManagerExecutorService alarmHelper;
    TimerTask refreshTask;
    final Timer timer = new Timer();
    NotificationCenter requestManager;
    MessageListener notificationManager;
    boolean shouldReportInstall;
    /** Long-running requests by id, so a screen opened later can read their state (send to). */
    private final PageCache analyticsTimer = new PageCache();

    private final List<TimerTask> pendingTasks = new ArrayList<TimerTask>();
    private Activity resumedActivity;
    private String activeChat;
    private long backgroundSince = -1L;
    private Injector injector;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final TaskChangeNotifier pushEvents = new TaskChangeNotifier(this);
    private final EventBus2 sessionEvents = new EventBus2();

    public static final class InstallFlags {
        private static boolean flag;

        public static void setFlag(boolean value) {
            flag = value;
        }

        public static boolean isSet() {
            return flag;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appContext = getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        // What the restart (RestartAlarmAction) stops before the process ends: the alarm executor and
        // the restart's state-clearing task (AppRestartTask) on the app's timer.
        alarmHelper = new AlarmManagerExecutorService();
        refreshTask = new AppRestartTask(this);
        shouldReportInstall = !getSharedPreferences(PREFS, 0).contains(KEY_INSTALL_ID);
        List<Module> modules = new ArrayList<Module>();
        // The memory cache first: the session's image loaders take it when they are built.
        com.fenterex.imageutil.BitmapUtils.initCaches(this);
        startSession(new AppTaskFactory(this), null);
        // The connection service opens the chat connection when a request waits (registration,
        // log-in) or an account is stored.
        startCommunicatorService();
        if (SessionManager.isRunning()) {
            SessionManager session = AppContext.getApp();
            appComponent = AppContext.getAppComponent();
            directory = session.getContactStore();
            conversations = session.getProfileManager();
            chatManager = session.getProfileManager();
            conversationStore = (kik.app.chat.conversation.TabPoolManager) session.getConversationManager();
            // Each received message: its first-message notice, auto-download, in-app notice and notification.
            sessionEvents.register(conversationStore.getMessageEvents(), new IncomingMessageHandler(this));
            // The bases read the controller back as the session's Runner (when the session has one).
            if (session.getRunner() != null) {
                session.getRunner().schedule(executor, session);
            }
            com.fenterex.cards.web.iap.IapServiceManager.initialize(this, session.getTimer());
            // The roster manager loads the stored contacts and listens once the runner's events exist.
            ((Logger2) directory).start();
            modules.add(new AppModule(session));
            // The settings' key-value client (the bubble colour is kept with the account), on the session's connection.
            app.cache.ExpiringCache keyValues = new app.cache.ExpiringCache();
            keyValues.initialize(new app.cache.FileStore(new File(getFilesDir(), "key-values")), session.getTimer());
            SettingsStore settings = new SettingsStore(this, keyValues, new Deferred(), session.getDataStore());
            modules.add(new ConfigModule(settings));
            modules.add(new ContextModule(this, settings));
            // The analytics tracker; its Mixpanel client sends to the endpoints the manifest gives.
            modules.add(new PreferencesModule(MixpanelAPI.getInstance(this, getString(R.string.mixpanel_token)),
                    session.getTorraBexService(), session.getTimer(), session.getDataStore(), session.getProfileManager(),
                    getSharedPreferences(METRICS_PREFS, 0)));
            modules.add(new SettingsModule(session.getStringStorage(), session.getProfileManager(), session.getDataStore(),
                    FeatureManager.getInstance(this), true, 3));
            modules.add(new ChatServiceModule(this, session.getTorraBexService(), session.getStringStorage(), new Deferred(),
                    session.getProfileManager(), session.getTextTransform()));
            modules.add(new EncryptedStringsModule((ImageCacheManager) session.getStringStorage(), ImageRequestManager.getInstance()));
        }
        injector = Guice.createInjector(modules);
        KikDialogFragment.setInjector(injector);
        if (SessionManager.isRunning()) {
            metrics = injector.getInstance(MetricsStore.class);
            logger = metrics;
            analytics = metrics;
            // The analytics of the roster's counts and of a chat's mute.
            sessionEvents.register(directory.getStatus(), new ContactCountConsumer(this));
            sessionEvents.register(conversationStore.getChannel(), new ContactMetricsConsumer(this));
        }
        // The app's event tracking: reports are kept on this machine and uploaded to the report server
        // the system property names (none: kept only). Its install id lives in the session's key-value
        // service, so it starts with that service.
        if (SessionManager.isRunning() && AppContext.getApp().getTorraBexService() != null) {
            SessionManager session = AppContext.getApp();
            SkidGuard tracking = new SkidGuard(this, System.getProperty(REPORT_SERVER_PROPERTY), appComponent.getListener(), session.getDataStore(),
                    session.getEventBus(), false);
            tracking.onEvent(session.getTorraBexService());
            setNotificationCenter(tracking);
        }
        // The message notifications, once the session has its conversations (the secure channel).
        if (SessionManager.isRunning() && AppContext.getApp().getSecureChannel() != null) {
            SessionManager session = AppContext.getApp();
            KikNotificationHandler handler = new KikNotificationHandler(this);
            injector.injectMembers(handler);
            handler.attach(session.getProfileManager(), session.getSecureChannel(), session.getStringStorage());
            setMessageListener(handler);
            session.setNotifier(handler);
        }
        kik.pikik2ghl.util.DownloadManager.init(this);
        // The queue that moves messages' files (a sent video's upload among them); it runs on the session's timer.
        if (SessionManager.isRunning()) {
            kik.pikik2ghl.net.torrabex.WakeLockQueue.getInstance(this);
        }
        kik.pikik2ghl.util.SmileyManager.init(this);
    }

    /**
     * Builds the session: the services the factory makes, then the ones made from them (the roster
     * manager, which is also the credit notice, the key source and the group manager), which attach hands to the
     * factory's conversation manager. A stored or new account marks the account ready.
     */
    final void startSession(TaskFactory factory, DataStore store) {
        SessionManager session = SessionManager.start(factory, executor, store);
        // Opens the store's caches (the contact and content image loaders among them).
        session.getStringStorage().initialize();
        Logger2 roster = new Logger2(session.getDataStore(), session.getTimer(), session.getRunner(), executor);
        session.attach(factory, executor, roster, roster, new EcCodecImpl(), null,
                new PresenceSubscriptionManager(roster, session.getTimer(), executor), null);
        sessionEvents.register(session.getEventBus(), new AccountReadyListener(true));
        sessionEvents.register(session.getCheckpoint(), new AccountReadyListener(false));
        // The account's reset is told to the user.
        sessionEvents.register(session.getCheckpoint(), new ResetNoticeAction(this));
    }

    /** Events of the push client (none here: no push service runs on this machine). */
    public EventBus3 getPushClient() {
        return pushEvents.getBus();
    }

    public Injector getInjector() {
        return injector;
    }

    public static KikApplication getInstance() {
        return instance;
    }

    public static NotificationCenter getNotificationCenter() {
        return notificationCenter;
    }

    /** The tracking the session builds (SkidGuard). */
    public static void setNotificationCenter(NotificationCenter center) {
        notificationCenter = center;
        if (instance != null) {
            instance.requestManager = center;
        }
    }

    public static CoreComponents getCoreComponents() {
        return coreComponents;
    }

    public static CoreComponents getMainComponent() {
        return coreComponents;
    }

    public static void setCoreComponents(CoreComponents components) {
        coreComponents = components;
    }

    public EventBatcher getEventLogger() {
        return notificationCenter == null ? null : notificationCenter.getAnalytics();
    }

    public EventBatcher getMetrics() {
        return getEventLogger();
    }

    /** True once an account has logged in or registered on this install. */
    public static boolean isAccountReady() {
        return appContext != null && appContext.getSharedPreferences(PREFS, 0).getBoolean(KEY_ACCOUNT_READY, false);
    }

    public static void setAccountReady(boolean ready) {
        appContext.getSharedPreferences(PREFS, 0).edit().putBoolean(KEY_ACCOUNT_READY, ready).commit();
    }

    /** One id per installation, kept in the application's preferences. */
    public static synchronized String getAppInstallationId() {
        android.content.SharedPreferences prefs = appContext.getSharedPreferences(PREFS, 0);
        String id = prefs.getString(KEY_INSTALL_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_INSTALL_ID, id).commit();
        }
        return id;
    }

    public static String buildUserAgent(String base) {
        String version = "0";
        try {
            version = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return (base == null ? "" : base + " ") + "Android/" + Build.VERSION.RELEASE + " " + appContext.getPackageName() + "/" + version;
    }

    public static void showMessageOnUi(String message) {
        new Handler(Looper.getMainLooper()).post(new ToastShowRunnable(message));
    }

    /** Installs the notification handler (KikNotificationHandler) once the session has its stores. */
    public static void setMessageListener(MessageListener listener) {
        messageListener = listener;
        if (instance != null) {
            instance.notificationManager = listener;
        }
    }

    public static void refreshNotifications() {
        if (messageListener != null) {
            messageListener.onRefresh();
        }
    }

    public static void stopNotificationHandler() {
        if (messageListener != null) {
            messageListener.detach();
            messageListener = null;
        }
    }

    /** Starts the connection service, as StartupReceiver does. */
    public void startCommunicatorService() {
        startService(new Intent(this, CommunicatorService.class));
    }

    /** The chat list is shown: its message notifications are cleared. */
    public void resetNotifier() {
        pauseNotifications();
    }

    public static void pauseNotifications() {
        if (messageListener != null) {
            messageListener.clearNotifications();
        }
    }

    /** Clears the app's stored state: preferences, databases and files; the account is gone. */
    public static void resetApplicationState(KikApplication application) {
        File prefsDir = new File(application.getApplicationInfo().dataDir, "shared_prefs");
        String[] prefFiles = prefsDir.list();
        if (prefFiles != null) {
            for (String name : prefFiles) {
                if (name.endsWith(".xml")) {
                    application.getSharedPreferences(name.substring(0, name.length() - 4), 0).edit().clear().commit();
                }
            }
        }
        for (String name : application.databaseList()) {
            application.deleteDatabase(name);
        }
        for (String name : application.fileList()) {
            application.deleteFile(name);
        }
    }

    /** The install is reported once; the flag drops after the first report. */
    public static void reportInstallIfNeeded(KikApplication application) {
        if (application.shouldReportInstall) {
            getAppInstallationId();
            application.shouldReportInstall = false;
        }
    }

    // Resource helpers.

    /** Density-independent pixels to pixels. */
    public static int dpToPx(float dp) {
        return (int) (dp * appContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getStringRes(int id) {
        return appContext.getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return appContext.getString(id, args);
    }

    public static int getColorRes(int id) {
        return appContext.getResources().getColor(id);
    }

    public static int getDimensionPx(int id) {
        return appContext.getResources().getDimensionPixelSize(id);
    }

    public static Bitmap loadBitmap(int id) {
        return BitmapFactory.decodeResource(appContext.getResources(), id);
    }

    public static Bitmap getDrawableBitmap(int id) {
        Drawable drawable = appContext.getResources().getDrawable(id);
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    // Activity and chat state.

    public void onActivityResumed(Activity activity) {
        setResumedActivity(activity);
        if (backgroundSince >= 0) {
            trackBackgroundDuration();
        }
    }

    public void onActivityPaused(Activity activity) {
        unsetResumedActivity(activity);
    }

    public void setResumedActivity(Activity activity) {
        resumedActivity = activity;
    }

    public void unsetResumedActivity(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
            backgroundSince = System.currentTimeMillis();
        }
    }

    public boolean isSessionActive() {
        return resumedActivity != null;
    }

    public Activity getResumedActivity() {
        return resumedActivity;
    }

    public PageCache getAnalyticsTimer() {
        return analyticsTimer;
    }

    public void setActiveChat(String conversationId) {
        activeChat = conversationId;
    }

    boolean isActiveChat(String conversationId) {
        return conversationId != null && conversationId.equals(activeChat) && isSessionActive();
    }

    /** Notifications for a chat are on unless the app is showing that chat. */
    boolean isNotificationEnabled(Context context, String conversationId) {
        return !isActiveChat(conversationId);
    }

    void handleIncomingMessage(Candidate message) {
        if (messageListener != null && !isActiveChat(message.getTitle())) {
            messageListener.onRefresh();
        }
    }

    void flushPendingTasks() {
        synchronized (pendingTasks) {
            for (TimerTask task : pendingTasks) {
                task.run();
            }
            pendingTasks.clear();
        }
    }

    void trackBackgroundDuration() {
        backgroundSince = -1L;
    }
}
