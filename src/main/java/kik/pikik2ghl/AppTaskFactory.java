package kik.pikik2ghl;

import android.content.Context;

import com.fenterex.async.EventBus3;
import com.fenterex.cache2.ImageCacheManager;
import com.fenterex.cards.web.auth.AuthSession;
import com.fenterex.imageutil.Sha1Hasher;

import java.io.File;
import java.util.concurrent.ExecutorService;

import app.TaskFactory;
import app.cache.FileStore;
import app.crypto.AddressBookMatcher;
import app.crypto.CipherHelper;
import app.crypto.Connector;
import app.crypto.CreditNotice;
import app.crypto.EventListener;
import app.crypto.Listener;
import app.crypto.ProtocolHandler;
import app.crypto.RemoteChannel;
import app.crypto.Runner;
import app.crypto.SecretSource;
import app.crypto.StorageBackend;
import app.crypto.TaskScheduler;
import app.crypto.TextTransform;
import app.error.LocalServerConfig;
import app.error.ReportProvider;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.Named2;
import kik.app.crypto.ProfileManager;
import kik.app.crypto.StringStorage;
import kik.pikik2ghl.net.communicator.SessionManager;

/**
 * The app's TaskFactory (KikApplication hands it to SessionManager.start): each service is the
 * class of the tree that does that job. The server is the app's server setting (the local
 * profile, which points the connection at the stand-in servers on this machine).
 *
 * Given as null: the remote channel, the event listener and the analytics listener: no class of
 * the tree does those jobs in the build. The session makes the key-value service itself (over
 * getResult's disk store).
 */
public final class AppTaskFactory extends TaskFactory {
    private final Context context;
    private final ReportProvider server = new LocalServerConfig();

    public AppTaskFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The chat connection; it reads the credentials from the session's data store. */
    @Override
    public TaskScheduler getSettings() {
        return new SessionManager(this.server, null, null);
    }

    @Override
    public TextTransform getScheduler() {
        return new Sha1Hasher();
    }

    @Override
    public ReportProvider getCallback() {
        return this.server;
    }

    @Override
    public Runner getSession() {
        return new NotificationController();
    }

    /** The string store: preferences, the message and contact tables, files and caches. */
    @Override
    public StringStorage wrapWithExecutor(TextTransform t, ExecutorService e) {
        return new ImageCacheManager(this.context, t, e);
    }

    @Override
    public ProfileManager resolve(StringStorage ss, TaskScheduler ts) {
        return new app.cache.entry2.SecureChannel(ss, ts);
    }

    /** The signed HTTP connector of the cards (AuthSession); it is built on the profile manager. */
    @Override
    public Connector create(TaskScheduler s, StringStorage ss, TextTransform t, ProfileManager tg) {
        return tg == null ? null : new AuthSession(s, ss, t, tg);
    }

    /** The address-book matcher: the user's matching choice, in the string store. */
    @Override
    public ProtocolHandler load(StringStorage ss, TaskScheduler ts, ProfileManager tg) {
        return new AddressBookMatcher(ss);
    }

    @Override
    public RemoteChannel getPolicy() {
        return null;
    }

    @Override
    public EventListener convert(TaskScheduler s) {
        return null;
    }

    /** The disk store behind the server-side key/value cache. */
    @Override
    public CipherHelper getResult() {
        return new FileStore(new File(this.context.getCacheDir(), "store"));
    }

    @Override
    public Listener process(StringStorage ss, TaskScheduler ts, ReportProvider rp, EventBus3 ev) {
        return null;
    }

    @Override
    public Named2 execute(TaskScheduler s, KeyEncoder ke, StringStorage ss, SecretSource ss2, CreditNotice cn, ProfileManager tg,
                          StorageBackend sb, ExecutorService ex) {
        app.messaging.sync.TabPoolManager manager = new app.messaging.sync.TabPoolManager(s, ke, ss);
        // The messages the chat connection reads go to their conversations.
        ((SessionManager) s).setStanzaReader(manager::receive);
        return manager;
    }
}
