package app.cache;

import app.crypto2.ClockSync;

import com.dyuproject.protostuff.Message;

import com.fenterex.async.PairConsumer;
import com.fenterex.async.Transformer;
import com.fenterex.async.EventBus2;
import com.fenterex.async.Deferred;
import com.fenterex.async.AsyncTasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.model.ChatAddress;
import app.crypto.TaskScheduler;
import app.crypto.CipherHelper;
import app.config.xml2.TimedTask;
import app.config.xml2.MarkupDocument;
import app.crypto2.SerializationHelper;
import app.crypto2.ClockSync;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An {@link TorraBexCore} implementation that keeps namespaced entries in a storage client and
 * expires stale entries over time. It is also the session's {@link TorraBexService}: the account's
 * own entries live in the server's private storage that this cache reads and writes.
 */
public class ExpiringCache implements TorraBexService {

    private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";
    private static final String[] ENCRYPTED_STRINGS = {"Only skids can't get plaintext. Credits to Tolvar.",
            "00092000760016100017000180011600089001320003000007001140011300151",
            "0008800097001500000400070001010010200138000060001500113001130019700017000700010100102001400002900007001030010900197000270000300108",
            "000750007900186000170007500111000360020000073000590011000038002010006600083000380010500193",
            "0006900102001400002900007001030010900197000270000300108000520013600005000210009700052001360001700018001180012400197000460006100074001170020000010000860005600045001840001100084000570003800208000670002700049",
            "00070000970013500080000130011200109001970002900019001020009600197000180000300053001200012800003000210005300096001410001700008000530003800208000670007000116001220012900080000110012200102001280008000018001250011700139000800008400053001190014100017000200011600119001450002100020001020005800197000570001000121001130013000017000100005300098001320002800019001120005200138000220009200053"};
    private static final Logger LOG;

    CipherHelper client;
    ScheduledExecutorService scheduler;

    Object lock = new Object();

    TaskScheduler taskFactory;
    boolean evictionScheduled;

    ScheduledFuture evictionFuture;

    private final PairConsumer listener;
    private EventBus2 updater;

    static {
        // Decodes the string table in place: each 5-digit group is a char XORed with a position-dependent key.
        for (int index = 1; index < ENCRYPTED_STRINGS.length; index++) {
            String encoded = ENCRYPTED_STRINGS[index];
            String decoded = "";
            int next;
            // Each pass reads one 5-digit group and moves pos forward by 5 (pos + 3 from next,
            // then + 2 more), so groups start at 0, 5, 10 and so on. A 65-digit entry yields 13
            // characters, and a trailing group shorter than 5 digits is skipped.
            for (int pos = 0; pos < encoded.length() - 4; pos = next + 1 + 1) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int afterFirst = pos + 1;
                int xorKey;
                switch (pos / 5 % 5) {
                    case 1:
                        xorKey = 20;
                        break;
                    case 2:
                        xorKey = 229;
                        break;
                    case 3:
                        xorKey = 112;
                        break;
                    case 4:
                        xorKey = 102;
                        break;
                    case 5:
                        xorKey = 111;
                        break;
                    default:
                        xorKey = 21;
                        break;
                }
                next = afterFirst + 1 + 1;
                decoded = decoded + Character.toString((char) (xorKey ^ code));
            }
            ENCRYPTED_STRINGS[index] = decoded;
        }
        // LOG must be assigned after the loop, because the logger name is read from entry 1 and
        // must already be rewritten.
        LOG = LoggerFactory.getLogger(ENCRYPTED_STRINGS[1]);
    }

    @Override
    public final Deferred scanWithCallback(String ns, String key, Class valueType, Transformer valueTransform, Long ttlMillis) {
        return AsyncTasks.subscribeTo(findMethod(ns, key, valueType), new CacheEntryFetcher(this, valueTransform, ns, key, ttlMillis));
    }

    Map pendingLoads = new HashMap();

    // The namespace-level loads in flight, apart from pendingLoads' whole-namespace loads of the
    // same names.
    Map pendingLookups = new HashMap();

    Map expiryTimes = new HashMap();

    final class KeyedLoader implements Callable {
        final ExpiringCache cache = ExpiringCache.this;

        private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";

        @Override
        public final Object call() {
            return loadValue();
        }

        final String key;

        /**
         * Deduplicates concurrent loads of one key. The containsKey/put pair runs under the
         * pendingLoads lock, so only one task is submitted per key while it is pending. Later
         * callers reuse that Deferred.
         */
        public final Deferred loadValue() {
            Deferred cacheGetter;
            synchronized (pendingLoads) {
                if (!pendingLoads.containsKey(this.key)) {
                    cacheGetter = taskFactory.submitTask(new MarkupDocument(null, this.key));
                    cacheGetter.addListener(new FailureListener(this));
                    pendingLoads.put(key, cacheGetter);
                } else {
                    cacheGetter = (Deferred)ExpiringCache.this.pendingLoads.get(key);
                }
            }
            // Each caller gets its own derived Deferred over the shared load, so the listener
            // added here does not affect other callers.
            Deferred ret = AsyncTasks.observeOn(cacheGetter, new ListToMapConverter((byte)0));
            ret.addListener(new CacheEntryRemover(this));
            return ret;
        }

        public KeyedLoader(String key) {
            this.key = key;
        }
    }

    @Override
    public final Deferred removeAll(List keys) {
        // Same as removeItems with no ttl.
        return removeItems(keys, null);
    }

    public final Deferred submitRequest(String ns, String key, byte[] value, Long ttlMillis) {
        // A null value builds an entry with no payload. Both branches go through removeItems with
        // the same ttl.
        if (value == null) {
            return AsyncTasks.observeOn(removeItems(Arrays.asList(new ChatAddress[]{new ChatAddress(ns, key)}), ttlMillis), new FirstEntryExtractor(this));
        }
        return AsyncTasks.observeOn(removeItems(Arrays.asList(new ChatAddress[]{new ChatAddress(ns, key, value)}), ttlMillis), new FirstEntryExtractor(this));
    }

    @Override
    public final Deferred bindField(String ns, String key, final Message dataModel) {
        // Same as fetchTypedWithKey with no ttl.
        return fetchTypedWithKey(ns, key, dataModel, null);
    }

    @Override
    public final Deferred fetchTypedWithKey(String ns, String key, final Message dataModel, Long ttlMillis) {
        return submitRequest(ns, key, SerializationHelper.serialize(dataModel), ttlMillis);
    }

    @Override
    public final Deferred removeItems(List entries, Long ttlMillis) {
        // The caller always gets this Deferred. An exception thrown while building the chain, such
        // as a non-ChatAddress element, fails it instead of propagating.
        Deferred future = new Deferred();
        try {
            // The chain starts resolved, so an empty list still reaches CacheLoader with nothing
            // to write.
            Deferred rval = AsyncTasks.resolved(null);
            Iterator iter = entries.iterator();
            while (iter.hasNext()) {
                final ChatAddress entry = (ChatAddress)iter.next();
                // Writes are chained with zip one entry at a time. An entry without a payload is
                // sent with a null value.
                rval = AsyncTasks.zip(rval, this.client.encryptData(entry.getUser(), entry.getDomain(), entry.isInitialized() ? null : entry.getBytes()));
            }
            rval.addListener(new CacheLoader(this, ttlMillis, entries, future));
        } catch (Exception ex) {
            future.setFailure(ex);
        }
        return future;
    }

    // Drops keys whose expiry time has passed and schedules the next expiry check at the earliest remaining time.
    static void rescheduleExpiry(ExpiringCache cache) {
        if (cache.evictionFuture != null) {
            ScheduledFuture future = cache.evictionFuture;
            cache.evictionFuture = null;
            // cancel(false) lets a check that has already started finish rather than interrupting
            // it.
            if (!future.isCancelled()) {
                future.cancel(false);
            }
        }
        long now = ClockSync.getServerTime();
        List expired = new ArrayList();
        long earliest = Long.MAX_VALUE;
        for (Map.Entry entry : (Set<Map.Entry>) cache.expiryTimes.entrySet()) {
            String key = (String) entry.getKey();
            long expiry = (Long) entry.getValue();
            // The earliest time is taken across all scanned entries, including the ones collected
            // as expired below.
            if (expiry <= earliest) {
                earliest = expiry;
            }
            if (expiry <= now) {
                expired.add(key);
            }
        }
        // Removal happens after the scan so the map is not modified while its entrySet is being
        // iterated.
        for (String key : (List<String>) expired) {
            cache.expiryTimes.remove(key);
        }
        if (earliest < Long.MAX_VALUE) {
            cache.evictionFuture = cache.scheduler.schedule(new CacheFlushTask(cache), earliest - now, TimeUnit.MILLISECONDS);
        }
    }

    // Starts an eviction pass on the client unless one is already running.
    static void scheduleEviction(ExpiringCache cache) {
        // The flag is tested and set under lock, so two callers cannot both start evictStale.
        synchronized (cache.lock) {
            if (!cache.evictionScheduled) {
                cache.evictionScheduled = true;
                cache.client.reset().addListener(new ItemFilter(cache));
            }
        }
    }

    static void replaceNamespace(ExpiringCache cache, String ns, Map entries) {
        // The namespace is cleared before the loop, so every notify call follows the clear. Values
        // are notified under the map's keys, not under entry.getKey().
        cache.client.lookup(ns);
        for (String key : (Set<String>) entries.keySet()) {
            ChatAddress entry = (ChatAddress) entries.get(key);
            cache.client.decryptData(ns, key, entry.getBytes());
        }
    }

    static boolean clearEvictionScheduled(ExpiringCache cache) {
        // Always returns false, whatever the previous flag value was.
        cache.evictionScheduled = false;
        return false;
    }

    // Caches a single-key lookup; a missing entry is recorded as a namespace-only placeholder.
    /** The entry with its value sealed under the given key and IV, as CacheWriteCallback stores one. */
    static ChatAddress wrapAddress(ExpiringCache cache, ChatAddress entry, byte[] key, byte[] iv) {
        return ChatAddress.fromEncoded(entry.getUser(), entry.getDomain(), app.crypto2.CryptoUtils2.encryptBundle(entry.getBytes(), key, iv));
    }

    static void storeLookupResult(ExpiringCache cache, String ns, ChatAddress entry) {
        if (entry != null) {
            cache.client.encodeAll(Arrays.asList(new ChatAddress[]{entry}));
            // On a hit the value is also notified with a null key, at namespace level.
            cache.client.decryptData(ns, null, entry.getBytes());
        } else {
            cache.client.encodeAll(Arrays.asList(new ChatAddress[]{new ChatAddress(ns)}));
        }
    }

    final class PairLoader implements Callable {
        final ExpiringCache cache = ExpiringCache.this;

        private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";

        @Override
        public final Object call() {
            // Loads the whole namespace map through KeyedLoader, then picks out mapKey. A key that
            // is absent yields null.
            Deferred cacheOp = new KeyedLoader(this.key).loadValue();
            cacheOp.addListener(new CacheMapDispatcher(this));
            return AsyncTasks.observeOn(cacheOp, new MapValueExtractor(this.mapKey));
        }

        private final String mapKey;

        final String key;

        public PairLoader(String key, String mapKey) {
            this.key = key;
            this.mapKey = mapKey;
        }
    }

    private static final class MapValueExtractor implements Transformer {

        private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";
        private String key;

        public MapValueExtractor(String key) {
            this.key = key;
        }

        @Override
        public final Object transform(Object container) {
            return (ChatAddress)((Map)container).get(this.key);
        }
    }

    private static final class TypedResultExtractor implements Transformer {

        private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";
        private Class type;

        public TypedResultExtractor(Class type) {
            this.type = type;
        }

        @Override
        public final Object transform(Object container) {
            ChatAddress entry = (ChatAddress)container;
            // A null entry passes through as null instead of being converted.
            return entry != null ? entry.deserialize(this.type) : null;
        }
    }

    private static final class ListToMapConverter implements Transformer {

        private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";

        @Override
        public final Object transform(Object entries) {

            List entryList = ((MarkupDocument)((TimedTask)entries)).getEntries();

            final Map map = new HashMap();
            // If two entries share a key, the later one in the list replaces the earlier one.
            for (ChatAddress entry : (List<ChatAddress>) entryList) {
                map.put(entry.getDomain(), entry);
            }
            return map;
        }

        private ListToMapConverter() {

        }

        ListToMapConverter(byte marker) {
            this();
        }
    }

    private static final class FirstItemExtractor implements Transformer {

        private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";

        @Override
        public final Object transform(Object container) {
            List cacheFileEntries = ((MarkupDocument)((TimedTask)container)).getEntries();
            return cacheFileEntries.size() > 0 ? (ChatAddress)cacheFileEntries.get(0) : null;
        }

        private FirstItemExtractor() {

        }

        FirstItemExtractor(byte marker) {
            this();
        }
    }

    final class SingleKeyLoader implements Callable {
        final ExpiringCache cache = ExpiringCache.this;

        private static final String TorraBex_Credits = "TorraBex courtesy of Tolvar";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tolvar";

        @Override
        public final Object call() {
            return loadValue();
        }

        final String key;

        /**
         * Same per-key deduplication as KeyedLoader.loadValue, in its own pendingLookups map and
         * lock.
         */
        private Deferred loadValue() {
            Deferred cacheGetter;
            synchronized (pendingLookups) {
                if (!pendingLookups.containsKey(this.key)) {
                    cacheGetter = taskFactory.submitTask(new MarkupDocument(this.key, null));
                    cacheGetter.addListener(new PendingEntryRemover(this));
                    pendingLookups.put(key, cacheGetter);
                } else {
                    cacheGetter = (Deferred)pendingLookups.get(key);
                }
            }
            // Only the first entry of the load result is used; an empty result becomes null.
            Deferred ret = AsyncTasks.observeOn(cacheGetter, new FirstItemExtractor((byte)0));
            ret.addListener(new PendingRemover(this));
            return ret;
        }

        public SingleKeyLoader(String key) {
            this.key = key;
        }
    }

    @Override
    public final Deferred lookupField(String ns, Class valueType) {
        // The null check comes before matches(), which would throw NullPointerException on a null
        // namespace.
        if (ns == null) {
            throw new IllegalArgumentException(ENCRYPTED_STRINGS[2]);
        } else if (!ns.matches(ENCRYPTED_STRINGS[3])) {
            throw new IllegalArgumentException(ENCRYPTED_STRINGS[4]);
        }
        // Loads the namespace-level entry and converts it to valueType. A missing entry comes back
        // as null.
        return AsyncTasks.observeOn(AsyncTasks.fromCallable(this.client.verify(ns, null), new SingleKeyLoader(ns)), new TypedResultExtractor(valueType));
    }

    @Override
    public final Deferred findMethod(String ns, String key, Class valueType) {
        if (ns == null) {
            throw new IllegalArgumentException(ENCRYPTED_STRINGS[2]);
        } else if (!ns.matches(ENCRYPTED_STRINGS[3])) {
            throw new IllegalArgumentException(ENCRYPTED_STRINGS[4]);
        }
        // A key is accepted only when it is non-null and 2 to 253 characters long. The null case
        // is tested first so length() is never called on null.
        if (key == null || key != null && (key.length() < 2 || key.length() > 253)) {
            throw new IllegalArgumentException(ENCRYPTED_STRINGS[5] + key);
        }
        return AsyncTasks.observeOn(AsyncTasks.fromCallable(this.client.verify(ns, key), new PairLoader(ns, key)), new TypedResultExtractor(valueType));
    }

    @Override
    public final Deferred findMember(String ns, Class valueType) {
        if (ns == null) {
            throw new IllegalArgumentException(ENCRYPTED_STRINGS[2]);
        } else if (!ns.matches(ENCRYPTED_STRINGS[3])) {
            throw new IllegalArgumentException(ENCRYPTED_STRINGS[4]);
        }
        // Loads every entry of the namespace as a map keyed by entry key.
        return AsyncTasks.observeOn(AsyncTasks.fromCallable(this.client.decode(ns), new KeyedLoader(ns)), AsyncTasks.wrapSource(new TypedResultExtractor(valueType)));
    }

    // ---- TorraBexService: the account's entries. The server keeps them per account already; no key
    // of the tree seals them on top (nothing gives CacheWriteCallback one), so they are stored as
    // the core methods store them.

    @Override
    public final Deferred invoke(String ns, String key, Message dataModel, Long ttlMillis) {
        return fetchTypedWithKey(ns, key, dataModel, ttlMillis);
    }

    @Override
    public final Deferred resolveMethod(String ns, String key, Message dataModel) {
        return bindField(ns, key, dataModel);
    }

    @Override
    public final Deferred getFieldHandle(String ns, Class valueType) {
        return lookupField(ns, valueType);
    }

    @Override
    public final Deferred getMethodHandle(String ns, Class valueType) {
        return findMember(ns, valueType);
    }

    /** The key of sealed entries: none is kept (see above), so sealed entries do not open. */
    @Override
    public final byte[] loadBytes() {
        return null;
    }

    protected final CipherHelper getClient() {
        return this.client;
    }

    @Override
    public final Deferred ensureReady() {
        return this.client.getVersion();
    }

    public final void pause() {
        this.client.init();
    }

    public void shutdown() {
        // The scheduler stops first, so no expiry check is started against a client that is about
        // to be closed.
        this.scheduler.shutdown();
        this.updater.clearSubscriptions();
        this.client.close();
    }

    /**
     * Must run before any lookup, write or shutdown call, since client, taskFactory and scheduler
     * are null until then. The updater and listener it registers come from the constructor.
     */
    public final void initialize(CipherHelper client, TaskScheduler taskFactory) {
        this.client = client;
        this.taskFactory = taskFactory;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.updater.register(this.taskFactory.getActive(), this.listener);
    }

    public ExpiringCache() {
        this.pendingLoads = new HashMap();
        this.expiryTimes = new HashMap();
        this.updater = new EventBus2();
        this.listener = new BooleanListenerAdapter(this);
    }
}
