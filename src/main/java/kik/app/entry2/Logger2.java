package kik.app.entry2;

import app.crypto2.TextUtils2;

import com.fenterex.async.AsyncSubscriber;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.Transformer;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus3;
import com.fenterex.async.AsyncTasks;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.model.Contact;
import app.model.Coordinate;
import kik.app.model.Entry;
import kik.app.crypto.KeyEncoder;
import app.crypto.CreditNotice;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import app.crypto.Runner;
import app.StringVault;
import app.config.xml2.ManifestKeyFilter;
import app.config.xml2.AttributeMatchHandler;
import kik.app.config.xml2.ItemQuery;
import kik.app.config.xml2.ReportTask;
import app.config.xml2.XmlSettings;
import app.config.xml2.StringDecoder;
import app.config.xml2.PayloadElement;
import app.config.xml2.XmlListCodec;
import app.config.xml2.RosterChange;
import app.crypto2.CryptoUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class Logger2 implements CreditNotice, KeyEncoder {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    static final String[] encryptedStrings = new String[]{
            "Only skids can't get plaintext. Credits to Quillmark.",
            "0021300217000660019800022002330020600096001930001700228002040007200210",
            "002130021700066001980002200233002060009600193000170022800204000720021000081002470019600094002120002600247002550006800205000260021400223000760020500015",
            "00180",
            "002130021700066001980002200233002060009600193000170022800204000720021000081002470019600094002120002600247002260009400226000300024100200000690019700027002060020600084",
            "00214002060009500214000260024700139000950019700082002460020600067002120009500233002020009400212000950024700196000940021200026002470013900089002010001800224002160008900193000180024500145000130021900002",
            "00181",
            "00198002020006700135000110016500204000720021200095002300019600067002120003000230002230001300198000160024700139000670021300019002330013900068001960002600235002230006800198000220022400217",
            "001970020400095002070001000245002160000300203000220023800133000780020700018",
            "002000019600095001970009500241001950007600206000950023400197000720012800028002340019700089001930002800241001390009500197000110024000217000670019700027",
            "00213002170006600198000220023300206000960019300017002280020400072002100008100247001960009400212000260024700253000720021000012002360019600067",
            ""
    };
    // Decodes the string table in place: five digits per char, XORed with a key chosen by position.
    static {
        // Index 0 is never decoded; the loop starts at 1, so that element keeps its literal text.
        // A trailing group shorter than five digits is dropped by the j < length - 4 bound.
        for(int i = 1; i < encryptedStrings.length; i++) {
            String text = encryptedStrings[i];
            String decrypted = "";
            for(int j = 0; j < text.length() - 4;) {
                char currentChar = (char) Integer.parseInt(text.substring(j, j + 5));
                int key;
                switch((j/5)%5) {
                    case 0:
                        key = 0x85;
                        break;
                    case 1:
                        key = 0xab;
                        break;
                    case 2:
                        key = 0x2d;
                        break;
                    case 3:
                        key = 0xa0;
                        break;
                    case 4:
                        key = 0x7f;
                        break;
                    case 5:
                        key = 0x24;
                        break;
                    default:
                        key = 0x85;
                }
                j += 5;
                currentChar ^= key;
                decrypted += Character.toString(currentChar);
            }
            encryptedStrings[i] = decrypted;
        }
    }

    /**
     * Static initializers run in textual order, so the table is already decoded when this name is
     * read. Moving this field above the static block would pass the undecoded text.
     */
    static final Logger logger =
            LoggerFactory.getLogger(encryptedStrings[1]);

    final DataStore dataStore;
    final TaskScheduler scheduler;
    EventBridge contextBridge;
    EventBridge currentBridge;
    private EventBridge statusBridge;
    private EventBridge configBridge;
    private EventBridge targetBridge;
    EventBridge spareBridge;
    private EventBridge resolveBridge;
    EventBridge policyBridge;
    EventBridge historyBridge;
    private EventBridge entryBridge;
    private EventBus2 bus = new EventBus2();
    private final PairConsumer sessionListener = new SessionResetter(this);
    private final PairConsumer cacheListener = new RecordConsumer(this);
    private final PairConsumer stringsListener = new EncryptedStrings(this);
    private final PairConsumer idleListener = new IdleWatchdog(this);
    private Runner runner;
    private String storedValue;
    Object lock;
    LinkedHashMap cache;
    boolean updating;
    Deferred pendingTask;
    Hashtable entries;
    boolean flushing;
    volatile boolean altMode;
    long lastLoadTime;
    volatile long lastUpdate;
    private ScheduledExecutorService executor;
    ScheduledFuture scheduledClear;

    final Object pruneLock;

    private Set pendingNames;

    public final void start() {
        storedValue = dataStore.getValue(encryptedStrings[10]);
        if(storedValue == null)
            storedValue = encryptedStrings[11];
        try {
            String lastParsedValue =
                    dataStore.getValue(encryptedStrings[2]);
            // A missing or non-numeric stored value falls back to 0.
            lastLoadTime = Long.parseLong(lastParsedValue);
        } catch(Exception exception1) {
            lastLoadTime = 0;
        }
        try {
            String parsedValue =
                    dataStore.getValue(encryptedStrings[4]);
            // Alt mode is on only when the stored value parses to exactly 1. A missing or
            // unparsable value turns it off.
            altMode = Integer.parseInt(parsedValue) == 1;
        } catch(Exception exception) {
            altMode = false;
        }
        // entries is first assigned here, so start must run before any lookup or listing method.
        entries = dataStore.snapshotMap();
        Collection entryList = entries.values();
        Iterator iterator = entryList.iterator();
        while(iterator.hasNext()) {
            Contact cacheKey = (Contact) iterator.next();
            if(!(cacheKey instanceof Entry)) pendingNames.add(cacheKey.getJidString());
        }
        // Listeners are registered after state is loaded, so their callbacks are not run against
        // an empty map.
        bus.register(runner.getUrl(), idleListener);
        bus.register(scheduler.getActive(), sessionListener);
        bus.register(dataStore.getIterator(), stringsListener);
    }

    public final void attach(EventBus3 source) {
        if(source != null)
            bus.register(source, cacheListener);
    }

    protected final void flushPending() {
        synchronized(cache) {
            // updating guards against overlapping batches. It stays true while a batch is in
            // flight, so later calls return at once until it is cleared.
            if(updating || cache.isEmpty()) return;
            updating = true;
            Set currentBatch = new HashSet();
            Iterator iterator = cache.entrySet().iterator();
            while(iterator.hasNext()) {
                Map.Entry currentEntry = (Map.Entry) iterator.next();
                currentBatch.add(currentEntry.getKey());
                // A batch holds at most 50 keys, taken in insertion order from the LinkedHashMap.
                // For example, 120 queued names go out as 50 first.
                if(currentBatch.size() >= 50)
                    break;
            }
            Deferred task = loadEntries(currentBatch);
            // A null task means the batch could not be built. Its keys are dropped from the cache
            // and the next batch is tried by recursion, one level per failed batch of 50.
            if(task == null) {
                Iterator iterator1 = currentBatch.iterator();
                while(iterator1.hasNext()) {
                    cache.remove((String) iterator1.next());
                }
                updating = false;
                flushPending();
            } else {
                task.addListener(new ThrowableDispatcher(this, currentBatch));
                return;
            }
        }
    }

    @Override
    public final Deferred fetchContact(String query) {
        Deferred fallbackTask = new Deferred();
        synchronized(cache) {
            // Repeated queries share one Deferred, so concurrent callers wait on the same lookup.
            if(cache.containsKey(query))
                return (Deferred) cache.get(query);
            cache.put(query, fallbackTask);
        }
        flushPending();
        return fallbackTask;
    }

    final Set ensureEntries(Set queries) {
        Iterator queryIterator = queries.iterator();
        // The results are a HashSet, so order is lost and two names sharing a Deferred collapse
        // into one element.
        Set resultTasks = new HashSet();
        while(queryIterator.hasNext()) {
            String query = (String) queryIterator.next();
            synchronized(cache) {
                if(cache.containsKey(query)) {
                    Object cachedResult = cache.get(query);
                    resultTasks.add(cachedResult);
                } else {
                    Deferred lookupTask = new Deferred();
                    cache.put(query, lookupTask);
                    resultTasks.add(lookupTask);
                }
            }
        }
        flushPending();
        return resultTasks;
    }

    public final Map snapshotEntries() {
        // Only Entry records are copied, into a new map the caller can iterate without the lock.
        HashMap snapshot = new HashMap(entries.size());
        synchronized(lock) {
            for(Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                if(entry.getValue() instanceof Entry) {
                    snapshot.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return snapshot;
    }

    @Override
    public final List listHistory() {
        List cachedEntries;
        synchronized(lock) {
            cachedEntries = new ArrayList(entries.size());
            Enumeration entryValues = entries.elements();
            while(entryValues.hasMoreElements()) {
                Contact currentEntry =
                        (Contact) entryValues.nextElement();
                if(currentEntry.isSelected()) {
                    cachedEntries.add(currentEntry);
                }
            }
        }

        // The sort runs outside the lock on a private list. Collections.sort is stable, so equal
        // names keep the map's order.
        Collections.sort(cachedEntries, new NameComparator());
        return cachedEntries;
    }

    @Override
    public final List getItems() {
        List cachedEntries;
        synchronized(lock) {
            cachedEntries = new ArrayList(entries.size());
            Enumeration entryValues = entries.elements();
            while(entryValues.hasMoreElements()) {
                Contact currentEntry =
                        (Contact) entryValues.nextElement();
                if(
                        currentEntry.isSelected()
                                && !currentEntry.isPrivate()
                                && !(currentEntry instanceof Entry)
                ) {
                    // Only selected, non-private, non-Entry records are listed.
                    cachedEntries.add(currentEntry);
                }
            }
        }

        Collections.sort(cachedEntries, new NameComparator());
        return cachedEntries;
    }

    @Override
    public final List getGroups() {
        List groups = new ArrayList();
        synchronized(lock) {
            Enumeration entryValues = entries.elements();
            while(entryValues.hasMoreElements()) {
                Contact currentEntry = (Contact) entryValues.nextElement();
                if(currentEntry.isSelected() && currentEntry instanceof Entry) {
                    groups.add(currentEntry);
                }
            }
        }
        return groups;
    }

    @Override
    public final List listAll() {
        List entryList;
        synchronized(lock) {
            entryList = new ArrayList(entries.size());
            Enumeration enumeration = entries.elements();
            while(enumeration.hasMoreElements()) {
                Contact entry = (Contact) enumeration.nextElement();
                // Only private records are listed.
                if(entry.isPrivate())
                    entryList.add(entry);
            }
        }

        Collections.sort(entryList, new NameComparator());
        return entryList;
    }

    @Override
    public final void setFlags(boolean fullReload, boolean deferPersist) {
        if(fullReload) {
            lastLoadTime = 0;
            altMode = false;
        }
        long currentTime = scheduler.getTimeout();
        boolean readyToPersist = false;
        synchronized(lock) {
            // Persisting is immediate unless deferral was asked for and the last persist was
            // within 10000 ms. For example, with lastUpdate 50000 and now 55000, a PersistTask is
            // scheduled 10 s out, and at most one is pending at a time.
            if(!deferPersist || currentTime > lastUpdate + 10000)
                readyToPersist = true;
            else if(scheduledClear == null)
                scheduledClear = executor.schedule(
                        new PersistTask(this),
                        10000, TimeUnit.MILLISECONDS);
        }
        if(readyToPersist) {
            synchronized(lock) {
                if(scheduledClear != null)
                    scheduledClear.cancel(false);
            }
            persistState();
        }
    }

    public final void persistState() {
        synchronized(lock) {
            lastUpdate = scheduler.getTimeout();
            StringVault secretVault = StringVault.load(dataStore);
            String currentToken;
            if(secretVault == null) {
                try {
                    currentToken = encryptedStrings[11];
                } catch(Throwable throwable) {
                    throw new IllegalMonitorStateException();
                }
            } else
                currentToken = secretVault.getKey().getKey();
            Deferred saveTask = scheduler.scheduleTask(
                    new XmlSettings(lastLoadTime, altMode, currentToken), true
            );
            AsyncTasks.fromCallback(saveTask).addListener(
                    new ErrorHandler(this)
            );
        }
    }

    final Deferred loadEntries(Set names) {
        Deferred batchTask = null;
        try {
            Deferred payloadTask = AsyncTasks.fromCallback(scheduler.submitTask(
                    ManifestKeyFilter.create(names)
            ));
            payloadTask.addListener(
                    new EntryDispatcher(this)
            );
            batchTask = AsyncTasks.observeOn(payloadTask, new ResultAdapter(this));
        } catch(IllegalArgumentException exception) {
        }
        return batchTask;
    }

    @Override
    public final Deferred formatText(String alias) {
        // This does not create a record, and a null alias throws from makeRecord.
        Contact cachedContact = makeRecord(alias, false);
        if(cachedContact != null) {
            byte[] avatar = cachedContact.getAvatar();
            // Non-empty avatar bytes are decoded as a public key and returned without a lookup. If
            // decoding fails, the exception is printed and the lookup path runs instead.
            if(avatar != null && avatar.length != 0) {
                try {
                    return AsyncTasks.resolved(CryptoUtils.decodePublicKey(avatar));
                } catch(NoSuchProviderException noProviderEx) {
                    noProviderEx.printStackTrace();
                } catch(NoSuchAlgorithmException noAlgorithmEx) {
                    noAlgorithmEx.printStackTrace();
                } catch(InvalidKeySpecException invalidSpecEx) {
                    invalidSpecEx.printStackTrace();
                } catch(IllegalArgumentException illegalArgEx) {
                    illegalArgEx.printStackTrace();
                }
            }
        }
        // A pending record resolves to null instead of starting a lookup.
        if(cachedContact == null || !cachedContact.isPending())
            return AsyncTasks.observeOn(
                    this.fetchContact(alias),
                    new PublicKeyParser(this)
            );
        else
            return AsyncTasks.resolved(null);
    }

    @Override
    public final void register(Contact updatedContact) {
        if(applyCredit(updatedContact, true, false))
            currentBridge.dispatch(null);
    }

    protected final Contact lookupContact(String key, boolean skipPend, KeyEncoder.EventListener fetchListener) {
        Contact existingRecord = makeRecord(key, true);
        Contact lookupResult;
        // The listener edits a copy of the same class, so applyCredit merges it back rather than
        // replacing the entry. The returned object is the original instance, which the merge
        // updates in place.
        if(existingRecord instanceof Entry)
            lookupResult = Entry.copyOf((Entry) existingRecord);
        else
            lookupResult = Contact.copyOf(existingRecord);
        fetchListener.onCredit(lookupResult);
        if(applyCredit(lookupResult, true, skipPend))
            currentBridge.dispatch(null);
        // The key is queued and processing is started while pruneLock is held. processPending
        // locks the same monitor again, which Java monitors allow.
        if(skipPend) {
            synchronized(pruneLock) {
                pendingNames.add(key);
                processPending();
            }
        }
        return existingRecord;
    }

    private void detach(Contact removedItem) {
        // A null argument is ignored. Otherwise the item is stored and then announced.
        if(removedItem == null) return;
        dataStore.storeItem(removedItem);
        entryBridge.dispatch(removedItem);
    }

    @Override
    public final boolean applyCredit(Contact updatedContact, boolean persistItem, boolean notifyOnly) {
        boolean wasPrivate;
        synchronized(lock) {
            Contact cachedContact =
                    (Contact) entries.get(updatedContact.getJid().getKey());
            // A missing entry, or one of a different class such as a Contact replaced by an Entry,
            // is replaced outright rather than merged.
            if(
                    cachedContact == null
                            || !cachedContact.getClass().equals(updatedContact.getClass())
            ) {
                detach(updatedContact);
                updatedContact.setSelected(updatedContact.isMuted());
                updatedContact.setAnonymous(updatedContact.isInContacts());
                entries.put(updatedContact.getJid().getKey(), updatedContact);
                if(persistItem)
                    dataStore.containsItem(updatedContact);
                wasPrivate = false;
            } else {
                wasPrivate = cachedContact.isMuted();
                if(!java.util.Objects.equals(cachedContact.getName(), updatedContact.getName()))
                    detach(cachedContact);
                // A notify-only update takes its selection flags from the incoming data and only
                // announces changes. Otherwise the cached highlighted, anonymous and unread values
                // are carried into the update so that updateFrom keeps them.
                if(notifyOnly) {
                    if(
                            updatedContact.isSelected() != cachedContact.isSelected()
                                    || updatedContact.isPrivate() != cachedContact.isPrivate()
                    )
                        entryBridge.dispatch(updatedContact);
                } else {
                    updatedContact.setSelected(cachedContact.isHighlighted());
                    updatedContact.setAnonymous(cachedContact.isAnonymous());
                    updatedContact.setUnreadCount(cachedContact.getUnreadCount());
                }
                cachedContact.updateFrom(updatedContact);
                if(persistItem)
                    dataStore.matchesItem(updatedContact);
            }
        }

        // The dispatch runs after the lock is released.
        configBridge.dispatch(updatedContact.getJidString());
        // The result is true when the muted state changed. For a newly inserted contact, that
        // means true exactly when it is muted.
        return wasPrivate != updatedContact.isMuted();
    }

    /** The lookup in flight is over (its RetryTask ran, or the session restarted): the next may go. */
    static void clearState(Logger2 owner) {
        synchronized(owner.pruneLock) {
            owner.pendingTask = null;
        }
    }

    protected final void processPending() {
        synchronized(pruneLock) {
            // pendingTask is non-null while a lookup runs, so repeat calls do nothing until it is
            // cleared. Nothing is sent while the scheduler is not running.
            if(pendingTask != null || !scheduler.isRunning()) return;
            String nextTarget = null;
            List skippedTargets = new ArrayList();
            Iterator iterator = pendingNames.iterator();
            while(iterator.hasNext()) {
                nextTarget = (String) iterator.next();
                Coordinate parsedCoordinate = Coordinate.parse(nextTarget);
                Contact cachedContact = makeRecord(nextTarget, true);
                // One lookup is in flight at a time. The first queued target that needs work gets
                // a request and ends the scan. The request type depends on the anonymous,
                // in-contacts, highlighted and muted flags.
                if(cachedContact.isAnonymous() && !cachedContact.isInContacts()) {
                    cachedContact.getUnreadCount();
                    AttributeMatchHandler contactLookup = new AttributeMatchHandler(parsedCoordinate);
                    Deferred lookupTask = scheduler.submitTask(contactLookup);
                    AsyncTasks.fromCallback(lookupTask).addListener(
                            new ListenerBridge(this)
                    );
                    pendingTask =
                            AsyncTasks.observeOn(lookupTask, new NameLookup(parsedCoordinate.getKey()));
                    break;
                } else if(cachedContact.isAnonymous() || !cachedContact.isInContacts()) {
                    if(cachedContact.isHighlighted() && !cachedContact.isMuted()) {
                        cachedContact.getUnreadCount();
                        StringDecoder bulkContactLookup =
                                new StringDecoder(parsedCoordinate);
                        Deferred bulkLookupTask = scheduler.submitTask(bulkContactLookup);
                        AsyncTasks.fromCallback(bulkLookupTask).addListener(
                                new RequestHandler(this, parsedCoordinate)
                        );
                        pendingTask = AsyncTasks.observeOn(bulkLookupTask,
                                new NameLookup(parsedCoordinate.getKey()));
                        break;
                    } else if(!cachedContact.isHighlighted() && cachedContact.isMuted()) {
                        cachedContact.getUnreadCount();
                        Contact targetContact =
                                makeRecord(parsedCoordinate.getKey(), true);
                        XmlListCodec metaLookup =
                                new XmlListCodec(Arrays.asList(new Contact[]{targetContact}));
                        Deferred metaLookupTask = scheduler.submitTask(metaLookup);
                        AsyncTasks.fromCallback(metaLookupTask).addListener(
                                new MetaLookupCallback(this)
                        );
                        pendingTask = AsyncTasks.observeOn(metaLookupTask,
                                new NameLookup(parsedCoordinate.getKey()));
                        break;
                    } else if(cachedContact.isHighlighted() || !cachedContact.isMuted()) {
                        // nothing to fetch for this target; drop it from the queue
                        skippedTargets.add(nextTarget);
                    }
                } else {
                    cachedContact.getUnreadCount();
                    PayloadElement privateLookup =
                            new PayloadElement(parsedCoordinate);
                    Deferred privateLookupTask = scheduler.submitTask(privateLookup);
                    AsyncTasks.fromCallback(privateLookupTask).addListener(
                            new RequestSender(this)
                    );
                    pendingTask =
                            AsyncTasks.observeOn(privateLookupTask, new NameLookup(parsedCoordinate.getKey()));
                    break;
                }
            }
            // Removal waits until after the scan, because removing through the set while iterating
            // it would throw ConcurrentModificationException. The target that got a request stays
            // queued and is handed to RetryTask.
            pendingNames.removeAll(skippedTargets);
            if(pendingTask != null)
                pendingTask.addListener(new RetryTask(this, nextTarget));
        }
    }

    @Override
    public final Contact makeRecord(String name, boolean applyModifications) {
        if(name == null)
            throw new IllegalArgumentException(encryptedStrings[7]);
        Set inputSet = new HashSet();
        inputSet.add(name);
        Set outputSet = filterSet(inputSet, applyModifications);
        Contact result = null;
        // One key yields at most one record. The result is null only when the name is unknown and
        // applyModifications is false.
        if(outputSet.size() > 0) {
            if(outputSet.size() != 1)
                throw new IllegalStateException(encryptedStrings[9]);
            result = (Contact) outputSet.iterator().next();
        }
        return result;
    }

    @Override
    public final Set filterSet(Set keys, boolean applyModifications) {
        Set updatedKeys = new HashSet();
        Set resultSet = new HashSet();
        Iterator iterator = keys.iterator();
        while(iterator.hasNext()) {
            String currentKey = (String) iterator.next();
            // A null key throws partway through, and records already created for earlier keys stay
            // in the map.
            if(currentKey == null)
                throw new IllegalArgumentException(encryptedStrings[7]);
            synchronized(lock) {
                Contact foundEntry = (Contact) entries.get(currentKey);
                // A record is created only when asked for. Names containing the marker string
                // become Entry objects and all others become Contact objects.
                if(foundEntry == null && applyModifications) {
                    if(currentKey.indexOf(encryptedStrings[8]) != -1)
                        foundEntry = Entry.fromName(currentKey);
                    else
                        foundEntry = Contact.fromIdentifier(currentKey);
                    entries.put(currentKey, foundEntry);
                    if(!(foundEntry instanceof Entry))
                        updatedKeys.add(currentKey);
                }
                if(foundEntry != null)
                    resultSet.add(foundEntry);
            }
        }
        // Only newly created non-Entry records are queued for loading, and this happens after the
        // lock is released.
        if (updatedKeys.size() > 0) this.ensureEntries(updatedKeys);
        return resultSet;
    }

    public Logger2(DataStore source, TaskScheduler taskScheduler, Runner urlProvider, ExecutorService pool) {
        scheduledClear = null;
        flushing = false;
        // Long.MIN_VALUE + 10000 does not overflow, so the first setFlags call always persists at
        // once.
        lastUpdate = Long.MIN_VALUE;
        pruneLock = new Object();
        dataStore = source;
        scheduler = taskScheduler;
        runner = urlProvider;
        pendingNames = new HashSet();
        contextBridge = new AsyncSubscriber(this, pool);
        currentBridge = new AsyncSubscriber(this, pool);
        statusBridge = new AsyncSubscriber(this, pool);
        configBridge = new AsyncSubscriber(this, pool);
        targetBridge = new AsyncSubscriber(this, pool);
        spareBridge = new AsyncSubscriber(this, pool);
        resolveBridge = new AsyncSubscriber(this, pool);
        policyBridge = new AsyncSubscriber(this, pool);
        historyBridge = new AsyncSubscriber(this, pool);
        entryBridge = new AsyncSubscriber(this, pool);
        lock = new Object();
        cache = new LinkedHashMap();
        // A single thread runs deferred persists one after another.
        executor = Executors.newSingleThreadScheduledExecutor();
    }

    final void applyUpdates(List changedContacts, List changedGroups, List removedContacts, List removedGroups,
            long newLoadTime, boolean newAltMode) {
        // The stale records are requested after the lock is released: the request's answer may be
        // taken at once under the cache's lock, and it needs this lock (filterSet).
        HashSet staleNames = new HashSet();
        synchronized(lock) {
            long previousLoadTime = lastLoadTime;
            // Removed contacts are appended to the caller's changedContacts list, so they go
            // through the merge and bulk store below.
            for(Coordinate removedId : (List<Coordinate>) removedContacts) {
                Contact removedContact = (Contact) entries.get(removedId.getKey());
                if(removedContact != null) {
                    dataStore.storeItem(removedContact);
                    removedContact.setMuted(false);
                    removedContact.setSelected(false);
                    changedContacts.add(removedContact);
                }
            }
            for(Coordinate removedId : (List<Coordinate>) removedGroups) {
                Contact removedContact = (Contact) entries.get(removedId.getKey());
                if(removedContact instanceof Entry) {
                    Entry removedGroup = (Entry) removedContact;
                    if(removedGroup != null) {
                        removedGroup.setHidden(true);
                        removedGroup.setMuted(false);
                        removedGroup.setEnabled(false);
                        removedGroup.setExcludeMode(true); // no longer in it, as the screens read it
                        changedGroups.add(removedGroup);
                    }
                }
            }
            for(Contact changedContact : (List<Contact>) changedContacts) {
                if(changedContact != null) {
                    Contact cachedContact = (Contact) entries.get(changedContact.getJidString());
                    if(cachedContact != null) {
                        // The key bytes are copied from the cached record so that an incoming update does
                        // not drop them.
                        changedContact.setAvatar(cachedContact.getAvatar());
                    }
                }
            }
            boolean anyChanged = false;
            if(changedContacts != null) {
                synchronized(lock) {
                    anyChanged = false;
                    for(Contact changedContact : (List<Contact>) changedContacts) {
                        // The || order keeps applyCredit running for every contact even after one
                        // has returned true.
                        anyChanged = applyCredit(changedContact, false, true) || anyChanged;
                    }
                    dataStore.addAll(changedContacts);
                }
            }
            if(anyChanged)
                currentBridge.dispatch(null);
            historyBridge.dispatch(changedGroups);
            lastLoadTime = newLoadTime;
            altMode = newAltMode;
            // The load time is stored as a decimal string, which start parses back.
            dataStore.hasSameValue(encryptedStrings[2], Long.toString(lastLoadTime));
            DataStore store = dataStore;
            boolean currentAltMode = altMode;
            String modeValue;
            try {
                modeValue = currentAltMode ? encryptedStrings[3]
                        : encryptedStrings[6];
            } catch(Throwable throwable) {
                throw new IllegalMonitorStateException();
            }
            store.hasSameValue(encryptedStrings[4], modeValue);
            // In alt mode an unchanged load time is only logged, and a new one is persisted at
            // once. Otherwise stale non-Entry records are requested.
            if(newAltMode) {
                if(previousLoadTime == newLoadTime)
                    logger.info(encryptedStrings[5], newLoadTime);
                else
                    setFlags(false, false);
            } else {
                Enumeration enumeration = entries.elements();
                while(enumeration.hasMoreElements()) {
                    Contact entry = (Contact) enumeration.nextElement();
                    if(entry.isHidden() && !(entry instanceof Entry))
                        staleNames.add(entry.getJidString());
                }
            }
        }
        if(staleNames.size() > 0)
            ensureEntries(staleNames);
    }

    final void refreshStale() {
        synchronized(lock) {
            // flushing stops re-entry while a sweep is running. Unlike applyUpdates, this sweep
            // also includes Entry records.
            if(flushing) return;
            flushing = true;
            Set batch = new HashSet();
            Enumeration enumeration = entries.elements();
            while(enumeration.hasMoreElements()) {
                Contact entry = (Contact) enumeration.nextElement();
                if(entry.isHidden()) {
                    batch.add(entry.getJidString());
                    // request in chunks of 50
                    if(batch.size() >= 50) {
                        loadEntries(batch);
                        batch.clear();
                    }
                }
            }
            // Leftovers below 50 are sent last. For example, 120 stale records go out as 50, 50
            // and 20.
            if(batch.size() > 0)
                loadEntries(batch);
            flushing = false;
        }
    }

    public final void shutdown() {
        bus.clearSubscriptions();
        // shutdownNow drops a pending deferred persist. After this, scheduling another one throws
        // RejectedExecutionException.
        executor.shutdownNow();
    }

    @Override
    public final Deferred resolveTarget(Coordinate target) {
        // The key is queued for pending processing before both buses are notified.
        Contact resolvedContact =
                this.lookupContact(target.getKey(), true, new ProgressReporter(this));
        targetBridge.dispatch(target.getKey());
        resolveBridge.dispatch(target.getKey());
        return AsyncTasks.resolved(resolvedContact);
    }

    @Override
    public final void reset() {
        this.setFlags(false, false);
    }

    @Override
    public final Deferred report(Coordinate key) {
        return AsyncTasks.resolved(this.lookupContact(key.getKey(),
                true, new ResetListener(this)));
    }

    @Override
    public final EventBus3 getEvents() {
        return targetBridge.getBus();
    }

    @Override
    public final EventBus3 getState() {
        return entryBridge.getBus();
    }

    @Override
    public final boolean checkToken(String token) {
        // Hashtable.get synchronizes internally. An unknown token gives false.
        Contact existingEntry = (Contact) entries.get(token);
        if(existingEntry != null)
            return existingEntry.isSelected();
        else
            return false;
    }

    @Override
    public final EventBus3 getStatus() {
        return currentBridge.getBus();
    }

    @Override
    public final Contact createCredit(String recordId, KeyEncoder.EventListener persistenceListener) {
        // With skipPend false, the key is not queued for pending processing.
        return this.lookupContact(recordId, false, persistenceListener);
    }

    @Override
    public final EventBus3 getConfig() {
        return configBridge.getBus();
    }

    @Override
    public final Deferred fetchItem(String itemId) {
        Deferred payloadTask = AsyncTasks.fromCallback(scheduler.submitTask(
                ItemQuery.of(null, itemId)
        ));
        payloadTask.addListener(
                new FetchCallback(this)
        );
        return AsyncTasks.observeOn(payloadTask, new StatusAdapter(this));
    }

    @Override
    public final Deferred findByTarget(Coordinate coordinate) {
        return AsyncTasks.resolved(this.lookupContact(coordinate.getKey(), true,
                new FindTargetListener(this)));
    }

    @Override
    public final EventBus3 getPolicy() {
        return policyBridge.getBus();
    }

    @Override
    public final Contact parseRecord(String rawEntry) {
        Contact resolvedEntry = dataStore.fetchItem(rawEntry);
        if(resolvedEntry == null)
            return null;
        else
            return (Contact) entries.get(resolvedEntry.getJidString());
    }

    @Override
    public final Deferred resolveFrom(Coordinate coordinate) {
        return AsyncTasks.resolved(this.lookupContact(coordinate.getKey(), true, new ClickHandler(this)));
    }

    @Override
    public final EventBus3 getContext() {
        return contextBridge.getBus();
    }

    @Override
    public final EventBus3 getCurrent() {
        return historyBridge.getBus();
    }

    @Override
    public final Deferred blockContact(Coordinate contact) {
        return AsyncTasks.observeOn(scheduler.submitTask(new RosterChange(RosterChange.BLOCK, contact)),
                new BlockedState(contact.getKey(), true));
    }

    @Override
    public final Deferred unblockContact(Coordinate contact) {
        return AsyncTasks.observeOn(scheduler.submitTask(new RosterChange(RosterChange.UNBLOCK, contact)),
                new BlockedState(contact.getKey(), false));
    }

    @Override
    public final Deferred leaveConversation(Coordinate group) {
        return AsyncTasks.observeOn(scheduler.submitTask(new RosterChange(RosterChange.LEAVE, group)),
                new LeftGroup(group.getKey()));
    }

    @Override
    public final Deferred requestContactByUsername(String username) {
        return AsyncTasks.observeOn(scheduler.submitTask(ReportTask.of(null, username)), new FoundUser());
    }

    /** The user the username lookup found; none fails the lookup. */
    private static final class FoundUser implements Transformer {
        @Override
        public final Object transform(Object reply) {
            Contact found = ((ReportTask) reply).getCursor();
            if(found == null)
                throw new IllegalStateException();
            return found;
        }
    }

    @Override
    public final void invalidateCache() {
        synchronized(cache) {
            // Finished lookups are dropped, so the next fetchContact loads the record again; the
            // ones still in flight stay shared.
            Iterator iterator = cache.values().iterator();
            while(iterator.hasNext()) {
                if(((Deferred) iterator.next()).isTrackingEnabled())
                    iterator.remove();
            }
        }
    }

    /**
     * After the server took a block or unblock: the record's private flag is the blocked state
     * (the block list is listAll, the private records), merged and announced like the other
     * lookups' flag changes.
     */
    private final class BlockedState implements Transformer, KeyEncoder.EventListener {
        private final String key;
        private final boolean blocked;

        BlockedState(String key, boolean blocked) {
            this.key = key;
            this.blocked = blocked;
        }

        @Override
        public final void onCredit(Contact contact) {
            contact.setAnonymous(this.blocked);
        }

        @Override
        public final Object transform(Object reply) {
            return Logger2.this.lookupContact(this.key, true, this);
        }
    }

    /** After the server took the leave: the group as a removed group of the roster fetch. */
    private final class LeftGroup implements Transformer {
        private final String key;

        LeftGroup(String key) {
            this.key = key;
        }

        @Override
        public final Object transform(Object reply) {
            List changedGroups = new ArrayList();
            synchronized(lock) {
                Contact record = (Contact) entries.get(this.key);
                if(record instanceof Entry) {
                    Entry group = (Entry) record;
                    group.setHidden(true);
                    group.setMuted(false);
                    group.setEnabled(false);
                    group.setExcludeMode(true);
                    changedGroups.add(group);
                }
            }
            historyBridge.dispatch(changedGroups);
            return changedGroups.isEmpty() ? null : changedGroups.get(0);
        }
    }

    private final class NameComparator implements Comparator {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

        @Override
        public int compare(Object obj1, Object obj2) {
            Contact contact1 = (Contact) obj1;
            Contact contact2 = (Contact) obj2;
            // The null-safe compare keeps records without a display name from throwing during
            // sorts.
            return TextUtils2.compareNullSafe(contact1.getDisplayNickname(), contact2.getDisplayNickname());
        }
    }

    private final class NameLookup implements Transformer {
        private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";

        @Override
        public final Object transform(Object incoming) {
            // The task's result is ignored. The record is read again without creating one, so this
            // can yield null.
            return Logger2.this.makeRecord(this.key, false);
        }

        private String key;

        NameLookup( String k) {
            key = k;
        }
    }

}
