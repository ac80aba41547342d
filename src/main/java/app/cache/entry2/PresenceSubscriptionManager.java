package app.cache.entry2;

import com.fenterex.async.AbstractCallback;
import com.fenterex.async.AsyncSubscriber;
import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBus3;
import com.fenterex.async.Transformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import app.config.xml2.Screen;
import kik.app.net.xml.SubscriptionResult;
import app.config.xml2.TokenHandler;
import app.config.xml2.XmlElement;
import app.config.xml2.XmlElement2;
import app.config.xml2.XmlFlagReader;
import app.config.xml2.XmlItem;
import app.crypto.SecureChannel;
import app.crypto.StorageBackend;
import app.crypto.TaskScheduler;
import app.model.Contact;
import kik.app.crypto.KeyEncoder;
import kik.app.model.Entry;

/**
 * The group manager: creates, finds, joins and renames groups and changes their members through
 * the request queue, keeping the groups' records in the roster manager. Its getVersion bus tells
 * the jid of each group that changed.
 */
public final class PresenceSubscriptionManager implements StorageBackend {
    static final Logger logger = LoggerFactory.getLogger(PresenceSubscriptionManager.class);

    final KeyEncoder keyEncoder;
    final TaskScheduler scheduler;
    /** Creations in flight: group name to hashtag. */
    final Map entries = new HashMap();
    private final EventBridge versionBridge;
    private final EventBridge statusBridge;
    private final EventBridge locationBridge;
    private final EventBridge rootBridge;
    private final EventBus2 bus = new EventBus2();

    public PresenceSubscriptionManager(KeyEncoder keyEncoder, TaskScheduler scheduler, ExecutorService pool) {
        this.keyEncoder = keyEncoder;
        this.scheduler = scheduler;
        this.versionBridge = new AsyncSubscriber(this, pool);
        this.statusBridge = new AsyncSubscriber(this, pool);
        this.locationBridge = new AsyncSubscriber(this, pool);
        this.rootBridge = new AsyncSubscriber(this, pool);
        this.bus.register(this.versionBridge.getBus(), new BlockedWordFilter(this));
    }

    @Override
    public final Entry resolvePath(String path, boolean flag) {
        Contact record = this.keyEncoder.makeRecord(path, flag);
        return record instanceof Entry ? (Entry) record : null;
    }

    /** A member joined the group's record: the group changed. */
    final void applyFilter(Entry group, String member) {
        deleteFile(group);
    }

    /** The group's record changed: its jid goes out on the getVersion bus. */
    @Override
    public final void deleteFile(Entry setting) {
        this.versionBridge.dispatch(setting.getJidString());
    }

    /** A label (hashtag) the server refused goes out on the getStatus bus. */
    @Override
    public final void setLabel(String label) {
        this.statusBridge.dispatch(label);
    }

    @Override
    public final Deferred createFile(String name, String value, Contact contact, List items) {
        this.entries.put(name, value);
        // The contact the group is started with (start group from a chat's info) is a member too.
        List members = new ArrayList(items);
        if (contact != null) members.add(0, contact);
        Deferred task = this.scheduler.submitTask(new SubscriptionResult(name, value, members));
        task.addListener(new PendingLoadTask(this, name, value));
        return AsyncTasks.observeOn(task, new CreatedGroup());
    }

    /** The group a creation made, as the roster manager keeps it. */
    private final class CreatedGroup implements Transformer {
        @Override
        public final Object transform(Object reply) {
            Entry created = ((SubscriptionResult) reply).getElement();
            Entry record = resolvePath(created.getJidString(), true);
            return record != null ? record : created;
        }
    }

    @Override
    public final Deferred openFile(String path) {
        Deferred task = this.scheduler.submitTask(new XmlElement2(path));
        return AsyncTasks.observeOn(task, new ValueProvider(this, task));
    }

    @Override
    public final Deferred copyFile(String source, String target) {
        Deferred task = this.scheduler.submitTask(XmlElement.join(source, target));
        task.addListener(new JoinedGroup());
        task.addListener(new PathScanner(this));
        return AsyncTasks.observeOn(task, new ResponseMapper(this));
    }

    /** The group joined enters the roster manager's records, where its members and the chat look it up, with its name and hashtag. */
    private final class JoinedGroup extends AbstractCallback {
        @Override
        public final void onValue(Object reply) {
            Entry record = resolvePath(((XmlElement) reply).getText(), true);
            record.setHidden(false); // a group left before is joined again
            Entry group = Entry.copyOf(record);
            group.setExcludeMode(false);
            group.setName(((XmlElement) reply).getName());
            group.setLabel(((XmlElement) reply).getLabel());
            // In the account's roster on the server, as a created group is (else the roster manager
            // keeps asking the server to add it as a contact).
            group.setMuted(true);
            keyEncoder.register(group);
        }
    }

    @Override
    public final Deferred readFile(Entry setting) {
        Deferred task = this.scheduler.submitTask(XmlElement.members(setting.getJidString()));
        task.addListener(new PathScanner(this));
        return AsyncTasks.observeOn(task, new LookupValue(this, setting.getJidString()));
    }

    @Override
    public final Deferred mountVolume(Entry setting, List items) {
        List jids = new ArrayList();
        for (Object member : items) {
            jids.add(((Contact) member).getJidString());
        }
        Deferred task = this.scheduler.submitTask(XmlElement.addMembers(setting.getJidString(), jids));
        task.addListener(new PathScanner(this));
        return AsyncTasks.observeOn(task, new DialogProvider(this, setting));
    }

    @Override
    public final void writeFile(String name, String value, AbstractCallback callback) {
        this.scheduler.submitTask(new TokenHandler(value, name)).addListener(new PacketHandler(this, callback));
    }

    @Override
    public final Deferred renameFile(String source, String target) {
        Deferred task = this.scheduler.submitTask(new Screen(source, target));
        task.addListener(new ScreenCallback(this, source, target));
        return task;
    }

    @Override
    public final Deferred openStream(String path) {
        return AsyncTasks.observeOn(this.scheduler.submitTask(new XmlFlagReader(path)), new FlagTransformer(this));
    }

    @Override
    public final Deferred createDirectory(String name, String value, boolean firstFlag, boolean secondFlag) {
        Deferred task = this.scheduler.submitTask(new XmlItem(name, value, firstFlag, secondFlag));
        task.addListener(new ReleaseTask(this));
        return task;
    }

    @Override
    public final EventBus3 getVersion() {
        return this.versionBridge.getBus();
    }

    @Override
    public final EventBus3 getStatus() {
        return this.statusBridge.getBus();
    }

    @Override
    public final EventBus3 getLocation() {
        return this.locationBridge.getBus();
    }

    @Override
    public final EventBus3 getRoot() {
        return this.rootBridge.getBus();
    }

    @Override
    public final Set listChildren(String path) {
        return Collections.EMPTY_SET;
    }

    @Override
    public final List listBackups() {
        return Collections.EMPTY_LIST;
    }

    @Override
    public final void attachStore(SecureChannel channel) {
    }

    @Override
    public final void compact() {
        this.bus.clearSubscriptions();
    }
}
