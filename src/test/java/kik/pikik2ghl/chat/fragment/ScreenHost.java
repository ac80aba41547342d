package kik.pikik2ghl.chat.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.TextView;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;
import com.fenterex.cache.ImageLoader;
import com.fenterex.crashreport.EventBatcher;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.name.Names;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import app.SessionManager;
import app.TaskFactory;
import app.crypto.*;
import app.error.ReportProvider;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.Named2;
import kik.app.crypto.ProfileManager;
import kik.app.crypto.StringStorage;
import kik.app.chat.conversation.TabPoolManager;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.chat.activity.ChatActivityHelper;
import kik.pikik2ghl.notifications.NotificationCenter;
import kik.pikik2ghl.util.FragmentArgsBase;

/**
 * Test support for the screen jobs: the session's services are fakes (interfaces answered by name,
 * every call recorded), the fragments are injected from them, and a screen opens through the app's
 * own route (ChatActivityHelper's intent into its activity).
 */
final class ScreenHost {
    interface Answer { Object answer(Object[] args) throws Throwable; }

    /** Answers by "Type.method"; unset methods give a bus, an empty list, a pending Deferred, 0, false or null. */
    final Map<String, Answer> answers = new HashMap<String, Answer>();
    /** Every call on a fake: "Type.method" with its arguments. */
    final List<Object[]> calls = new ArrayList<Object[]>();
    private final Map<String, EventBus3> buses = new HashMap<String, EventBus3>();
    final ExecutorService executor = Executors.newSingleThreadExecutor();

    final TabPoolManager conversations = fake(TabPoolManager.class);
    final KeyEncoder contacts = fake(KeyEncoder.class);
    final SecureChannel channel = fake(SecureChannel.class);
    final StorageBackend groups = fake(StorageBackend.class);
    /** The session's timer; the app also reads it as its connection callbacks. */
    final TaskScheduler requests = fake(TaskScheduler.class, kik.pikik2ghl.net.communicator.ConnectionCallbacks.class);
    final ProfileManager profile = fake(ProfileManager.class);
    StringStorage strings = fake(StringStorage.class);
    final ProtocolHandler protocol = fake(ProtocolHandler.class);
    SessionManager session;

    <T> T fake(final Class<T> type, Class... more) {
        Class[] types = new Class[more.length + 1];
        types[0] = type;
        System.arraycopy(more, 0, types, 1, more.length);
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), types, new InvocationHandler() {
            public Object invoke(Object self, Method m, Object[] args) throws Throwable {
                String key = type.getSimpleName() + "." + m.getName();
                if (m.getDeclaringClass() == Object.class) {
                    return m.getName().equals("equals") ? self == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(self) : key;
                }
                calls.add(new Object[] { key, args == null ? new Object[0] : args });
                Answer a = answers.get(key);
                if (a != null) return a.answer(args);
                Class r = m.getReturnType();
                if (r == EventBus3.class) {
                    if (!buses.containsKey(key)) buses.put(key, new EventBus3(self));
                    return buses.get(key);
                }
                if (r == Vector.class) return new Vector();
                if (r.isAssignableFrom(ArrayList.class)) return new ArrayList();
                if (r == Deferred.class) return new Deferred();
                if (r == boolean.class) return false;
                if (r == int.class) return 0;
                if (r == long.class) return 0L;
                return null;
            }
        }));
    }

    /** The contact store knows everyone: a person for any jid or username, named by its user part. */
    ScreenHost people() {
        answers.put("KeyEncoder.makeRecord", new Answer() {
            public Object answer(Object[] args) {
                String jid = (String) args[0];
                String user = jid.contains("@") ? jid.substring(0, jid.indexOf('@')) : jid;
                return new app.model.Contact(new app.model.Coordinate(user, "talk.example", null), user, user, false, user + "_x", null);
            }
        });
        return this;
    }

    /** The calls made on "Type.method", each as its argument array. */
    List<Object[]> callsTo(String key) {
        List<Object[]> found = new ArrayList<Object[]>();
        for (Object[] call : calls) if (call[0].equals(key)) found.add((Object[]) call[1]);
        return found;
    }

    /** Starts the session with the fakes and injects the screens from it. */
    ScreenHost start() {
        TaskFactory factory = new TaskFactory() {
            public Connector create(TaskScheduler s, StringStorage ss, TextTransform t, ProfileManager tg) { return fake(Connector.class); }
            public StringStorage wrapWithExecutor(TextTransform t, ExecutorService e) { return strings; }
            public Listener process(StringStorage ss, TaskScheduler ts, ReportProvider rp, EventBus3 ev) { return fake(Listener.class); }
            public TaskScheduler getSettings() { return requests; }
            public Runner getSession() { return null; }
            public ProfileManager resolve(StringStorage ss, TaskScheduler ts) { return profile; }
            public Named2 execute(TaskScheduler s, KeyEncoder ke, StringStorage ss, SecretSource ss2, CreditNotice cn, ProfileManager tg, StorageBackend sb, ExecutorService ex) { return conversations; }
            public ReportProvider getCallback() { return fake(ReportProvider.class); }
            public TextTransform getScheduler() { return fake(TextTransform.class); }
            public ProtocolHandler load(StringStorage ss, TaskScheduler ts, ProfileManager tg) { return protocol; }
            public RemoteChannel getPolicy() { return fake(RemoteChannel.class); }
            public EventListener convert(TaskScheduler s) { return fake(EventListener.class); }
            public CipherHelper getResult() { return fake(CipherHelper.class); }
        };
        // The signed-in user's profile.
        final kik.app.model.TaskInfo me = new kik.app.model.TaskInfo();
        me.userId = "me";
        me.title = "me";
        me.displayName = "Me";
        answers.put("ProfileManager.getQueue", new Answer() {
            public Object answer(Object[] args) { return me; }
        });
        session = SessionManager.start(factory, executor, null);
        session.attach(factory, executor, contacts, fake(CreditNotice.class), fake(SecretSource.class), channel, groups, fake(app.cache.TorraBexService.class));
        final EventBatcher analytics = new EventBatcher(fake(com.fenterex.crashreport.BatchSender.class), fake(com.fenterex.pruner.notice.CreditSource.class));
        answers.put("NotificationCenter.getAnalytics", new Answer() {
            public Object answer(Object[] args) { return analytics; }
        });
        KikApplication.setNotificationCenter(fake(NotificationCenter.class));
        KikFragmentBase.setInjector(Guice.createInjector(new AbstractModule() {
            protected void configure() {
                bind(SessionManager.class).toInstance(session);
                bind(SecureChannel.class).toInstance(channel);
                bind(TabPoolManager.class).toInstance(conversations);
                bind(KeyEncoder.class).toInstance(contacts);
                bind(StorageBackend.class).toInstance(groups);
                bind(TaskScheduler.class).toInstance(requests);
                bind(ProfileManager.class).toInstance(profile);
                bind(StringStorage.class).toInstance(strings);
                bind(ProtocolHandler.class).toInstance(protocol);
                bind(DataStore.class).toInstance(session.getDataStore());
                // Every picture is already cached: a blank one.
                ImageLoader images = new ImageLoader(null, new ImageLoader.ImageCache() {
                    public android.graphics.Bitmap getBitmap(String key) { return android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888); }
                    public void putBitmap(String key, android.graphics.Bitmap bitmap) { }
                }, null);
                for (String name : new String[] { "ContactImageLoader", "ContentImageLoader", "CardImageLoader" }) {
                    bind(ImageLoader.class).annotatedWith(Names.named(name)).toInstance(images);
                }
                // The app's own modules, built from the fakes.
                android.content.Context app = RuntimeEnvironment.getApplication();
                app.cache.TorraBexService core = fake(app.cache.TorraBexService.class);
                kik.pikik2ghl.chat.events.SettingsStore settings = new kik.pikik2ghl.chat.events.SettingsStore(app, core, new Deferred(), session.getDataStore());
                install(new com.fenterex.torrabex2.ConfigModule(settings));
                install(new com.fenterex.torrabex2.ContextModule(app, settings));
                install(new com.fenterex.torrabex2.ChatServiceModule(app, core, strings, new Deferred(), profile, fake(TextTransform.class)));
                install(new com.fenterex.torrabex2.SettingsModule(strings, profile, session.getDataStore(), fake(kik.pikik2ghl.settings.SettingsProvider.class), true, 3));
                install(new com.fenterex.torrabex2.PreferencesModule(com.mixpanel.android.mpmetrics.MixpanelAPI.getInstance(app, "screen-test"),
                        core, requests, session.getDataStore(), profile, app.getSharedPreferences("screen-test", 0)));
            }
        }));
        return this;
    }

    /** Leaves no session, injector or tracking behind for the tests that run after this one. */
    void stop() {
        executor.shutdownNow();
        KikFragmentBase.setInjector(null);
        KikApplication.setNotificationCenter(null);
        try {
            java.lang.reflect.Field instance = SessionManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen for these arguments as the app does, and lets its posted work run. */
    Activity open(FragmentArgsBase args) {
        Intent intent = ChatActivityHelper.createBuilder(args, RuntimeEnvironment.getApplication()).createIntent();
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of every TextView under the view. */
    static String textOf(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) text.append(textOf(group.getChildAt(i)));
        }
        return text.toString();
    }

    /** The text of every row an adapter makes. */
    static String rowsOf(Adapter adapter, ViewGroup parent) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) text.append(textOf(adapter.getView(i, null, parent)));
        return text.toString();
    }
}
