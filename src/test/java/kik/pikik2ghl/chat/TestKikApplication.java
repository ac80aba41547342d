package kik.pikik2ghl.chat;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.robolectric.TestLifecycleApplication;

import app.SessionManager;
import kik.pikik2ghl.chat.events.SettingsStore;
import kik.app.entry2.Logger2;

/**
 * The application Robolectric starts in the tests (it takes "Test" + the manifest's application class
 * when there is one): the app itself, whose session is stopped after each test. Its threads (the chat
 * connection, the roster's, the app's and the metrics' executors, the app's timer, the key-value caches'
 * schedulers, the Volley queues' dispatchers) would otherwise keep running into the next tests, post their
 * late work into those tests' main looper and open the old session's connection to their stand-in again.
 */
public class TestKikApplication extends KikApplication implements TestLifecycleApplication {
    private SessionManager session;

    @Override
    public void onCreate() {
        super.onCreate();
        session = SessionManager.getInstance();
    }

    public void beforeTest(Method method) {
    }

    public void prepareTest(Object test) {
    }

    public void afterTest(Method method) {
        if (session != null && session.getTimer() != null) {
            session.getTimer().pause();
        }
        if (directory instanceof Logger2) {
            ((Logger2) directory).shutdown();
        }
        timer.cancel();
        try {
            stop(KikApplication.class, this, "executor");
            stop(com.fenterex.android.MetricsStore.class, metrics, "scheduler");
            stop(com.fenterex.android.MetricsStore.class, metrics, "worker");
            // The key-value caches (the session's and the settings'): a late expiry check would open the connection again.
            stop(app.cache.ExpiringCache.class, session == null ? null : session.getTorraBexService(), "scheduler");
            if (getInjector().getExistingBinding(com.google.inject.Key.get(SettingsStore.class)) != null) {
                stop(app.cache.ExpiringCache.class, field(SettingsStore.class, "client").get(getInjector().getInstance(SettingsStore.class)), "scheduler");
            }
            // Every request queue's dispatchers, and a request under way delivers now, before the looper's reset;
            // the two loaders kept in statics are made anew by the next test.
            List<Thread> dispatchers = new ArrayList<Thread>();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (thread instanceof CacheDispatcher) {
                    ((CacheDispatcher) thread).quit();
                    dispatchers.add(thread);
                } else if (thread instanceof NetworkDispatcher) {
                    ((NetworkDispatcher) thread).quit();
                    dispatchers.add(thread);
                }
            }
            long end = System.currentTimeMillis() + 2000L;
            for (Thread thread : dispatchers) {
                thread.join(Math.max(1L, end - System.currentTimeMillis()));
            }
            field(kik.pikik2ghl.torrabex.ImageRequestManager.class, "instance").set(null, null);
            field(com.fenterex.android.torrabex.SmileyManager.class, "imageLoader").set(null, null);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Stops the executor the owner holds in the field (when the owner is of that type). */
    private static void stop(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
        if (type.isInstance(owner)) {
            ((ExecutorService) field(type, name).get(owner)).shutdownNow();
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
