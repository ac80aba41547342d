package app.cache.entry2;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.imageutil.Sha1Hasher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ExecutorService;

import app.StringVault;
import app.config.xml2.SettingsXmlFile;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import kik.app.crypto.ProfileManager;
import kik.app.model.TaskInfo;

/**
 * The account's profile (name, username, email) as login, registration and the settings requests
 * give it, kept in the store; changes to it go to the server as settings requests and are told on
 * the getOptions bus. The profile is fetched again each time the connection comes up.
 */
public final class SecureChannel implements ProfileManager {
    private static final String[] KEYS = {"profile.username", "profile.first", "profile.last", "profile.email"};
    /** The user's "notify for new people" setting: kept here, as the server's profile does not carry it (on unless turned off). */
    private static final String NOTIFY_NEW_PEOPLE = "profile.notify-new-people";

    final Logger retryQueue = LoggerFactory.getLogger(SecureChannel.class);
    final DataStore headers;
    final TaskScheduler scheduler;
    private final TaskChangeNotifier options;
    private final TaskChangeNotifier mode;
    private final TaskChangeNotifier settings;
    private final EventBus2 bus = new EventBus2();
    private TaskInfo queue;
    private final Deferred ready = new Deferred();
    private volatile boolean running;
    private byte[] picture;

    public SecureChannel(DataStore headers, TaskScheduler scheduler) {
        this.headers = headers;
        this.scheduler = scheduler;
        this.options = new TaskChangeNotifier(this);
        this.mode = new TaskChangeNotifier(this);
        this.settings = new TaskChangeNotifier(this);
        start();
    }

    /** The profile kept in the store (empty fields when none was kept). */
    @Override
    public final synchronized TaskInfo getQueue() {
        if (this.queue == null) {
            this.queue = new TaskInfo();
            this.queue.title = this.headers.getValue(KEYS[0]);
            this.queue.suffix = this.headers.getValue(KEYS[1]);
            this.queue.subtitle = this.headers.getValue(KEYS[2]);
            this.queue.prefix = this.headers.getValue(KEYS[3]);
            this.queue.notifyNewPeople = !"false".equals(this.headers.getValue(NOTIFY_NEW_PEOPLE));
        }
        return this.queue;
    }

    /** Takes the profile the server gave and keeps it. */
    @Override
    public final void bindQueue(TaskInfo bundle) {
        String[] values = {bundle.title, bundle.suffix, bundle.subtitle, bundle.prefix};
        synchronized (this) {
            bundle.notifyNewPeople = getQueue().notifyNewPeople;
            this.queue = bundle;
            for (int i = 0; i < KEYS.length; i++) {
                if (values[i] != null) {
                    this.headers.hasSameValue(KEYS[i], values[i]);
                }
            }
        }
        this.options.dispatch(bundle);
        this.ready.setSuccess(bundle);
    }

    @Override
    public final Deferred current() {
        // Ready once there is an account: one kept in the store, or the one login or registration gives.
        if (getQueue().title != null) {
            this.ready.setSuccess(getQueue());
        }
        return this.ready;
    }

    /** Fetches the profile from the server. */
    @Override
    public final void refresh() {
        AsyncTasks.observeOn(this.scheduler.submitTask(new SettingsXmlFile(null, null, null, null, null, null, null)),
                new QueueTransformer(this, "refresh"));
    }

    @Override
    public final void connect() {
        refresh();
    }

    /** Changes the name. */
    @Override
    public final Deferred buildKey(String first, String second) {
        return AsyncTasks.observeOn(this.scheduler.submitTask(new SettingsXmlFile(first, second, null, null, null, null, null)),
                new SignJob(this, first, second));
    }

    /** Changes the email. */
    @Override
    public final Deferred findByKey(String key) {
        return AsyncTasks.observeOn(this.scheduler.submitTask(new SettingsXmlFile(null, null, null, key, null, null, null)),
                new QueueTransformer(this, key));
    }

    /** Changes the username. */
    @Override
    public final Deferred findTask(String key) {
        return AsyncTasks.observeOn(this.scheduler.submitTask(new SettingsXmlFile(null, null, key, null, null, null, null)),
                new QueueTransformer(this, key));
    }

    /**
     * Changes the password: the old passkey proves the account, the new ones are made from the new
     * password's hash as registration makes them; the credentials are kept once the server took them.
     * The account's name is its key's: the string storage holds a password hash under the vault's
     * user-name entry and hashes a shorter value kept there when it is read.
     */
    @Override
    public final Deferred hashPassword(String password) {
        String hash = new Sha1Hasher().transformText(password);
        StringVault vault = StringVault.load(this.headers);
        String email = getQueue().prefix;
        Deferred task = this.scheduler.submitTask(new SettingsXmlFile(null, null, null, null, vault.getSecret(),
                email == null ? null : StringVault.deriveSecret(hash, email), StringVault.deriveSecret(hash, vault.getKey().getUser())));
        task.addListener(new CredentialsKeeper(vault, hash));
        return AsyncTasks.observeOn(task, new QueueTransformer(this, vault.getKey().getUser()));
    }

    private final class CredentialsKeeper extends AbstractCallback {
        private final StringVault vault;
        private final String hash;

        CredentialsKeeper(StringVault vault, String hash) {
            this.vault = vault;
            this.hash = hash;
        }

        @Override
        public final void onValue(Object value) {
            StringVault.exportCredentials(this.vault.getKey(), this.vault.getKey().getUser(), this.hash, this.hash, headers);
        }
    }

    /** The "notify for new people" setting, kept in the profile and the store and told on the getSettings bus. */
    @Override
    public final Deferred select(boolean flag) {
        getQueue().notifyNewPeople = flag;
        this.headers.hasSameValue(NOTIFY_NEW_PEOPLE, String.valueOf(flag));
        this.settings.dispatch(Boolean.valueOf(flag));
        return AsyncTasks.resolved(Boolean.valueOf(flag));
    }

    /** Keeps the new profile picture; it is in place at once. */
    @Override
    public final void loadBlob(byte[] data) {
        this.picture = data;
        this.mode.dispatch(data);
    }

    @Override
    public final void storeBlob(byte[] data) {
        loadBlob(data);
    }

    @Override
    public final boolean isRunning() {
        return false;
    }

    /** Whether a profile picture is set. */
    @Override
    public final boolean isEnabled() {
        return this.picture != null;
    }

    /** The profile is fetched again whenever the connection comes up. */
    @Override
    public final void start() {
        if (!this.running) {
            this.running = true;
            this.bus.register(this.scheduler.getActive(), new SwitchListener(this));
        }
    }

    @Override
    public final void stop() {
        this.running = false;
        this.bus.clearSubscriptions();
    }

    @Override
    public final void pause() {
        stop();
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void setExecutor(ExecutorService executor) {
    }

    @Override
    public final EventBus3 getOptions() {
        return this.options.getBus();
    }

    @Override
    public final EventBus3 getMode() {
        return this.mode.getBus();
    }

    @Override
    public final EventBus3 getSettings() {
        return this.settings.getBus();
    }
}
