package kik.pikik2ghl.chat;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.fenterex.AppModule;
import com.fenterex.android.MetricsStore;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus2;
import com.fenterex.torrabex2.ConfigModule;
import com.fenterex.torrabex2.ContextModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Module;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.SessionManager;
import app.StringVault;
import app.model.Candidate;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.Named2;
import kik.app.crypto.ProfileManager;
import kik.app.model.Entry;
import kik.pikik2ghl.AppContext;
import kik.pikik2ghl.KikNotificationHandler;
import kik.pikik2ghl.NotificationController;
import kik.pikik2ghl.chat.events.SettingsStore;
import kik.pikik2ghl.chat.fragment.KikDialogFragment;
import kik.pikik2ghl.chat.fragment.KikFragmentBase;
import kik.pikik2ghl.components.CoreComponents;
import kik.pikik2ghl.net.communicator.ConnectionCallbacks;
import kik.pikik2ghl.sdkutils.concurrent.AlarmManagerExecutorService;
import kik.pikik2ghl.torrabex2.SkidGuard;

/**
 * The app's Application: builds the session, the injector and the notification handler, keeps the
 * resumed activity, and gives the resource helpers that the views use.
 */
public class KikApplication extends Application {

    public static Context appContext;
    /** Told of every handled incoming message (IncomingMessageHandler). */
    public static KikNotificationHandler messageListener;

    private static KikApplication instance;
    private static SkidGuard notificationCenter;
    private static CoreComponents coreComponents;
    private static String installationId;

    // Read by the chat/*.java helpers that the application registers.
    Handler mainHandler;
    ConnectionCallbacks appComponent;
    MetricsStore logger;
    MetricsStore metrics;
    MetricsStore analytics;
    KeyEncoder directory;
    Entry identityFactory;
    ProfileManager conversations;
    ProfileManager chatManager;
    Named2 conversationStore;
    AlarmManagerExecutorService alarmHelper;
    TimerTask refreshTask;
    final Timer timer = new Timer();
    SkidGuard requestManager;
    Object taskRunner;
    KikNotificationHandler notificationManager;
    boolean shouldReportInstall;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final List<TimerTask> pendingTasks = new ArrayList<TimerTask>();
    private Activity resumedActivity;
    private String activeChat;
    private long backgroundSince = -1L;
    private Injector injector;
    private final EventBus2 eventBus = new EventBus2();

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

        if (SessionManager.isRunning()) {
            appComponent = AppContext.getAppComponent();
            SessionManager session = AppContext.getApp();
            directory = session.getContactStore();
            conversations = session.getProfileManager();
            chatManager = session.getProfileManager();
            conversationStore = session.getConversationManager();
        }

        // Notifications: the controller on its executor, then the handler on the session's stores.
        if (SessionManager.isRunning()) {
            NotificationController controller = new NotificationController();
            controller.initialize(executor, AppContext.getApp());
        }
        notificationManager = new KikNotificationHandler(this);
        messageListener = notificationManager;
        if (SessionManager.isRunning()) {
            SessionManager session = AppContext.getApp();
            notificationManager.attach(session.getProfileManager(), session.getSecureChannel(), session.getDataStore());
        }

        buildInjector();
        registerHelpers();
    }

    /** The injector from the modules in the tree; AppModule only once the session runs. */
    private void buildInjector() {
        List<Module> modules = new ArrayList<Module>();
        if (SessionManager.isRunning()) {
            SessionManager session = AppContext.getApp();
            SettingsStore settingsStore = new SettingsStore(this, session.getTorraBexService(), new Deferred(), session.getDataStore());
            modules.add(new ConfigModule(settingsStore));
            modules.add(new ContextModule(this, settingsStore));
            modules.add(new AppModule(session));
        }
        injector = Guice.createInjector(modules);
        KikFragmentBase.setInjector(injector);
        KikDialogFragment.setInjector(injector);
    }

    /** Hooks the chat/*.java helpers on the session's buses. */
    private void registerHelpers() {
        if (!SessionManager.isRunning()) {
            return;
        }
        // A new account (the session's key changed) raises the install flag.
        eventBus.register(AppContext.getApp().getEventBus(), new FlagSetter(this));
    }

    public Injector getInjector() {
        return injector;
    }

    public static KikApplication getInstance() {
        return instance;
    }

    public static SkidGuard getNotificationCenter() {
        return notificationCenter;
    }

    public static CoreComponents getCoreComponents() {
        return coreComponents;
    }

    public static CoreComponents getMainComponent() {
        return coreComponents;
    }

    public MetricsStore getEventLogger() {
        return logger;
    }

    public MetricsStore getMetrics() {
        return metrics;
    }

    /** True when the session holds stored credentials. */
    public static boolean isAccountReady() {
        return SessionManager.isRunning() && StringVault.load(AppContext.getApp().getDataStore()) != null;
    }

    /** One id per installation, kept in the default preferences. */
    public static synchronized String getAppInstallationId() {
        if (installationId == null) {
            android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
            installationId = prefs.getString("install_id", null);
            if (installationId == null) {
                installationId = UUID.randomUUID().toString();
                prefs.edit().putString("install_id", installationId).apply();
            }
        }
        return installationId;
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

    public static void refreshNotifications() {
        if (messageListener != null) {
            messageListener.onRefresh();
        }
    }

    public static void stopNotificationHandler() {
        if (messageListener != null) {
            messageListener.detach();
        }
    }

    public static void pauseNotifications() {
        if (messageListener != null) {
            messageListener.clearNotifications();
        }
    }

    /** Clears the app's stored state: preferences, databases and files. */
    public static void resetApplicationState(KikApplication application) {
        PreferenceManager.getDefaultSharedPreferences(application).edit().clear().commit();
        for (String name : application.databaseList()) {
            application.deleteDatabase(name);
        }
        for (String name : application.fileList()) {
            application.deleteFile(name);
        }
        installationId = null;
    }

    public static void reportInstallIfNeeded(KikApplication application) {
        application.shouldReportInstall = false;
    }

    // Resource helpers.

    /** Density-independent pixels to pixels. */
    public static int pxToDp(float dp) {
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
