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
import kik.app.entry2.Logger2;

/**
 * The application Robolectric starts in the tests (it takes "Test" + the manifest's application class
 * when there is one): the app itself, whose session is stopped after each test. Its threads (the chat
 * connection, the roster's and the app's executors, the app's timer, the Volley queues' dispatchers)
 * would otherwise keep running into the next tests and post their late work into those tests' main looper.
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
            ((ExecutorService) field(KikApplication.class, "executor").get(this)).shutdownNow();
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

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
