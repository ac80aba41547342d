/*
 * Builds analytics events and sends them through a Mixpanel client. It also keeps a set of global
 * properties, a rolling window of timing values per category and six-hour buckets of distinct
 * names, all persisted in SharedPreferences. Callers get an event with getMetric or
 * getDeferredMetric, keyed by category plus label in the shared metrics map, fill its properties,
 * and call send, which removes the event from that map. isEnabled, a hash-based sample of the
 * distinct id, decides whether new events are tracked (ImmediateEvent) or dropped (SilentEvent).
 * Deferred events wait thirty seconds on the worker executor, with only the newest per key kept in
 * pendingEvents. The config, timings and buckets are each guarded by their own monitor and written
 * either at once or by a task queued one second later on the scheduler.
 */
package com.fenterex.android;

import android.content.SharedPreferences;

import com.fenterex.sdkutils.WallClock;
import com.fenterex.imageutil.Base64Codec;
import com.fenterex.async.EventBus2;
import com.fenterex.android.ServerMessage;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.common.logging.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kik.app.crypto.ProfileManager;
import app.crypto.DataStore;
import app.crypto.TaskScheduler;
import app.StringVault;
import app.cache.TorraBexService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MetricsStore {
    private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

    /**
     * String table filled by the static initializer below. Entry 0 is skipped by the decode loop;
     * entries 1 to 23 are replaced by their decoded text and then serve as preference keys,
     * property names, log messages and default values throughout the class.
     */
    private static final String[] ENCRYPTED_STRINGS;

    /**
     * Assigned in the static initializer only after the string table has been decoded.
     */
    private static final Logger logger;

    /**
     * Public array of decoded entries 1, 2 and 3, built last in the static initializer so it holds
     * decoded text rather than the digit strings.
     */
    public static final String[] KEYS;

    /**
     * Serialized shape read only by loadBucketsLegacy: one time slot plus the raw names seen in
     * it. On load each name is reduced to its hashCode and placed in a TimeBucket.
     */
    private static final class BucketRecord implements Serializable {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        Set<String> names;
        int timeIndex;
    }

    /**
     * Base event holding a name, a suffix (the label) and a JSON property object. Every mutator
     * swallows JSONException and returns this, so calls chain and a rejected value is simply not
     * set. Subclasses decide what send does; each one shown removes itself from the metrics map
     * under the key name plus suffix.
     */
    public abstract class MetricEvent {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        private static final String[] ENCRYPTED_STRINGS;

        static {
            int i;
            String[] strings = new String[2];
            strings[0] = "Only skids can't get plaintext. Credits to Tessaly.";
            strings[1] = "00064001890016800148";
            ENCRYPTED_STRINGS = strings;
            // Decode the string table in place.
            for (i = 1; i < ENCRYPTED_STRINGS.length; i++) {
                String crypted = ENCRYPTED_STRINGS[i];
                String plain = "";
                // Each five-digit group is parsed as a decimal character code. The bound of length
                // minus 4 keeps substring(pos, pos + 5) inside the string, so a trailing group
                // shorter than five digits is ignored.
                for (int pos = 0; pos < crypted.length() - 4; pos += 5) {
                    char c = (char) Integer.parseInt(crypted.substring(pos, pos + 5));
                    int key;
                    // The XOR key cycles with the group index modulo 5, with the default branch
                    // covering index 0.
                    switch ((pos / 5) % 5) {
                        case 1:
                            key = 144;
                            break;
                        case 2:
                            key = 150;
                            break;
                        case 3:
                            key = 180;
                            break;
                        case 4:
                            key = 117;
                            break;
                        case 5:
                            key = 150;
                            break;
                        default:
                            key = 96;
                            break;
                    }
                    // XOR with the chosen key yields the character, appended to the decoded
                    // result.
                    plain = plain + Character.toString((char) (key ^ c));
                }
                ENCRYPTED_STRINGS[i] = plain;
            }
        }

        private String name;
        private String suffix;
        protected JSONObject props;

        public abstract void send();

        /**
         * A missing property counts from the default 0, so the first call stores 1 and a second
         * call stores 2.
         */
        public final MetricEvent increment(String prop) {
            try {
                this.props.put(prop, this.props.optInt(prop, 0) + 1);
            } catch (JSONException e) {
            }
            return this;
        }

        public final MetricEvent put(String prop, boolean val) {
            try {
                this.props.put(prop, val);
            } catch (JSONException e) {
            }
            return this;
        }

        /**
         * org.json rejects NaN and infinite doubles with JSONException, which is swallowed here,
         * so such a value leaves the property unchanged.
         */
        public final MetricEvent put(String prop, double val) {
            try {
                this.props.put(prop, val);
            } catch (JSONException e) {
            }
            return this;
        }

        public final MetricEvent put(String prop, long val) {
            try {
                this.props.put(prop, val);
            } catch (JSONException e) {
            }
            return this;
        }

        /**
         * Copies the elements in order into a new JSONArray, which then replaces any existing
         * value for prop. vals must not be null, or the for-each loop throws.
         */
        public final MetricEvent setArray(String prop, Object[] vals) {
            JSONArray arr = new JSONArray();
            for (Object obj : vals) {
                arr.put(obj);
            }
            try {
                this.props.put(prop, arr);
            } catch (JSONException e) {
            }
            return this;
        }

        public final MetricEvent put(String prop, Object obj) {
            try {
                this.props.put(prop, obj);
            } catch (JSONException e) {
            }
            return this;
        }

        /**
         * Stores false only when the key is missing, so a value set earlier in the event's life is
         * kept.
         */
        public final MetricEvent setIfAbsent(String prop) {
            try {
                if (!this.props.has(prop)) {
                    this.props.put(prop, false);
                }
            } catch (JSONException e) {
            }
            return this;
        }

        /**
         * Same rule as the single-argument form: the default is written only if the property has
         * not been set yet.
         */
        public final MetricEvent setIfAbsent(String prop, long val) {
            try {
                if (!this.props.has(prop)) {
                    this.props.put(prop, val);
                }
            } catch (JSONException e) {
            }
            return this;
        }

        public final MetricEvent setIfAbsent(String prop, Object obj) {
            try {
                if (!this.props.has(prop)) {
                    this.props.put(prop, obj);
                }
            } catch (JSONException e) {
            }
            return this;
        }

        /**
         * Each event starts with an empty property object. DelayedEvent replaces this object with
         * the one of the event it wraps.
         */
        protected MetricEvent(String name, String suffix) {
            this.name = name;
            this.suffix = suffix;
            this.props = new JSONObject();
        }

        @Override
        public String toString() {
            // Entry 1 of this class's table sits between the name and the JSON text of the
            // properties.
            return this.name + ENCRYPTED_STRINGS[1] + this.props.toString();
        }

        public final String getSuffix() {
            return this.suffix;
        }

        public final String getName() {
            return this.name;
        }

        /**
         * Returns the live object, not a copy; DelayedEvent relies on this to share one property
         * object with the event it wraps.
         */
        public final JSONObject getProps() {
            return this.props;
        }

        /**
         * Used by DelayedEvent.fire to hand its collected properties to the wrapped event just
         * before sending it.
         */
        protected final void setProps(JSONObject props) {
            this.props = props;
        }
    }

    /**
     * Wraps another event and shares its property object, so values put through either one are
     * seen by both. send schedules a ListenerNotifier for this event on the worker executor and
     * registers it in pendingEvents under name plus suffix, cancelling any older delayed event
     * with the same key. fire forwards the properties to the wrapped event and sends it at most
     * once.
     */
    final class DelayedEvent extends MetricEvent {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        /**
         * Always 30000 ms, set by the constructor.
         */
        private final long delayMillis;
        /**
         * Non-null only while a delivery is scheduled. send checks it so repeated sends do not
         * schedule twice, and fire checks it so an unscheduled or cancelled event sends nothing.
         */
        private ScheduledFuture future;
        /**
         * Set once by fire, which makes later fire calls no-ops even if the future were somehow
         * still set.
         */
        private boolean fired;
        private MetricEvent metric;

        /**
         * Removes the metrics entry first, so the next getMetric or getDeferredMetric for this key
         * creates a fresh event. This removal happens even when nothing is sent because the event
         * was never scheduled or already fired.
         */
        public final void fire() {
            String key = getName() + getSuffix();
            MetricsStore.this.metrics.remove(getName() + getSuffix());
            synchronized (MetricsStore.this.pendingEvents) {
                // Proceeds only when a delivery is scheduled and has not fired yet. The check and
                // the state changes are made under the pendingEvents lock, so a concurrent
                // flushAll and the scheduled task cannot both send the event.
                if (!(this.future == null || this.fired)) {
                    this.fired = true;
                    MetricsStore.this.pendingEvents.remove(key);
                    this.metric.setProps(getProps());
                    this.metric.send();
                    // cancel(false) does not interrupt, which matters when fire is itself running
                    // from the scheduled task; when called from flushAll it stops the later
                    // scheduled run.
                    this.future.cancel(false);
                    this.future = null;
                }
            }
        }

        @Override
        public final void send() {
            // Scheduling happens before registration, so the event is already live when it
            // replaces the previous entry in pendingEvents. The older event is cancelled outside
            // the lock.
            if (this.future == null) {
                DelayedEvent otherEvent;
                String key = getName() + getSuffix();
                this.future = MetricsStore.this.worker.schedule(new ListenerNotifier(this), this.delayMillis, TimeUnit.MILLISECONDS);
                synchronized (MetricsStore.this.pendingEvents) {
                    otherEvent = (DelayedEvent) MetricsStore.this.pendingEvents.get(key);
                    MetricsStore.this.pendingEvents.put(key, this);
                }
                // The identity check covers an event that was cancelled and sent again: it is
                // already the map entry, and cancelling it would undo the delivery just scheduled.
                if (otherEvent != null && otherEvent != this) {
                    otherEvent.cancel();
                }
            }
        }

        /**
         * Only stops the scheduled delivery. The pendingEvents entry is left for the caller to
         * remove, as cancelDelayed does, and fired stays false, so a later send can schedule the
         * event again.
         */
        public final void cancel() {
            if (this.future != null) {
                this.future.cancel(false);
                this.future = null;
            }
        }

        /**
         * Shares the wrapped event's property object instead of copying it, so properties set
         * before wrapping are kept.
         */
        protected DelayedEvent(MetricEvent metric) {
            super(metric.getName(), metric.getSuffix());
            this.props = metric.props;
            this.metric = metric;
            this.delayMillis = 30000;
        }
    }

    /**
     * Serialized per-category list of BucketRecords, read only when migrating the older bucket
     * format in loadBucketsLegacy.
     */
    private static final class SerializedCache implements Serializable {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        private List<BucketRecord> entries = new ArrayList();

        public SerializedCache() {
        }

        public final List<BucketRecord> getEntries() {
            return this.entries;
        }
    }

    /**
     * Event used when this install is not sampled. send reaches no client; it only drops the event
     * from the metrics map.
     */
    private final class SilentEvent extends MetricEvent {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        private static final String[] ENCRYPTED_STRINGS;

        static {
            int i;
            String[] strings = new String[2];
            strings[0] = "Only skids can't get plaintext. Credits to Tessaly.";
            strings[1] = "001400009100178000150025300233000050013000015002500016800064001670001300236001730000400247";
            ENCRYPTED_STRINGS = strings;
            // Decode the string table in place.
            for (i = 1; i < ENCRYPTED_STRINGS.length; i++) {
                String crypted = ENCRYPTED_STRINGS[i];
                String plain = "";
                // Same decoding scheme as in MetricEvent, with this class's own key cycle.
                for (int pos = 0; pos < crypted.length() - 4; pos += 5) {
                    char c = (char) Integer.parseInt(crypted.substring(pos, pos + 5));
                    int key;
                    switch ((pos / 5) % 5) {
                        case 1:
                            key = 45;
                            break;
                        case 2:
                            key = 215;
                            break;
                        case 3:
                            key = 97;
                            break;
                        case 4:
                            key = 137;
                            break;
                        case 5:
                            key = 29;
                            break;
                        default:
                            key = 201;
                            break;
                    }
                    plain = plain + Character.toString((char) (key ^ c));
                }
                ENCRYPTED_STRINGS[i] = plain;
            }
        }

        protected SilentEvent(String name, String suffix) {
            super(name, suffix);
        }

        @Override
        public final void send() {
            Logger log = MetricsStore.logger;
            new StringBuilder(ENCRYPTED_STRINGS[1]).append(toString());
            // Removing the entry lets the next getMetric for this key build a new event, which is
            // then sampled again.
            MetricsStore.this.metrics.remove(getName() + getSuffix());
        }
    }

    /**
     * One six-hour window: slot is wall-clock milliseconds divided by 21,600,000, and ids holds
     * the hashCode of each name seen in that window.
     */
    private static final class TimeBucket {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        int slot;
        Set<Integer> ids;

        public TimeBucket(int slot) {
            this.slot = slot;
            this.ids = new HashSet();
        }
    }

    /**
     * All time buckets of one category, in insertion order.
     */
    private static final class UserBuckets {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        List<TimeBucket> buckets = new ArrayList();

        public UserBuckets() {
        }

        /**
         * Returns the buckets' own sets rather than copies; recordBucket only reads them to build
         * the union.
         */
        public final List<Set<Integer>> getIdSets() {
            List<Set<Integer>> out = new ArrayList();
            for (TimeBucket bucket : this.buckets) {
                out.add(bucket.ids);
            }
            return out;
        }
    }

    static {
        // Fills and decodes the class string table, then creates the logger and KEYS. Both depend
        // on the decoded entries, so they must come after the loop.
        String[] strings = new String[24];
        strings[0] = "Only skids can't get plaintext. Credits to Tessaly.";
        strings[1] = "00188000810023300009002400020300119001700003500224";
        strings[2] = "001880008100233000090024000203000890017000043001850016800093001680003500236001350008900182";
        strings[3] = "0016500093001780004200235";
        strings[4] = "001660008100188000630024800133000930016800097002020015800072001610006100201001530008700180000420023500159000810016100060";
        strings[5] = "0014400069";
        strings[6] = "0017300089001730003500252001430002400176000320018500135000870016500043001850015200077001800004200235002030007200182000320023300142000740017600038002520015200024001620003200235002030008500173000550023300138000860016100035";
        strings[7] = "001840007700180000420023500203001040018200032002330014200074001760005400185";
        strings[8] = "";
        strings[9] = "00203000210025000111";
        strings[10] = "001950010900170000600024800134000720016800042002530019400024";
        strings[11] = "0016600081001880006300248001330009300168000970020800152001260017300061002340015900121001670004400246001580008600176";
        strings[12] = "00162000750022800009002400015300075001760011100216001360009100171000580024700159";
        strings[13] = "00166000810018800063002480013300093001680009700201001420007400173000320025300175000890017600046002150014200079";
        strings[14] = "0018400112001330009800168";
        strings[15] = "0019000108001300009800161";
        strings[16] = "0017300089001730003500252001430002400176000320018500152000890017800042001850014300089001760004600233001320008100170000590023400203000940017100061001850013400081001880006300248001330009300168";
        strings[17] = "00166000810018800063002480013300093001680009700221001380007600165000630024600130000860017600060";
        strings[18] = "001660008100188000630024800133000930016800097002040015200093001820000600253";
        strings[19] = "0014200086001670001600244001300006400180000460024700142000840015500034002520015900074001730004400234";
        strings[20] = "00198";
        strings[21] = "0017300089001730003500252001430002400176000320018500135000870016500043001850014300089001760004600233001320008100170000590023400203000940017100061001850013400081001880006300248001330009300168";
        strings[22] = "00166000810018800063002480013300093001680009700201001420007400173000320025300175000890017600046";
        strings[23] = "0019000075001610006100247001380008500161";
        ENCRYPTED_STRINGS = strings;
        // Decode the string table in place.
        for (int i = 1; i < ENCRYPTED_STRINGS.length; i++) {
            String crypted = ENCRYPTED_STRINGS[i];
            String plain = "";
            // Same five-digit parsing and cycling XOR as the nested tables, with the outer class's
            // keys.
            for (int pos = 0; pos < crypted.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(crypted.substring(pos, pos + 5));
                int key;
                switch ((pos / 5) % 5) {
                    case 1:
                        key = 56;
                        break;
                    case 2:
                        key = 196;
                        break;
                    case 3:
                        key = 79;
                        break;
                    case 4:
                        key = 153;
                        break;
                    case 5:
                        key = 95;
                        break;
                    default:
                        key = 235;
                        break;
                }
                plain = plain + Character.toString((char) (key ^ c));
            }
            ENCRYPTED_STRINGS[i] = plain;
        }
        logger = LoggerFactory.getLogger(MetricsStore.class);
        // Copies references to already decoded entries, so KEYS and ENCRYPTED_STRINGS point at the
        // same strings.
        String[] keys = new String[3];
        keys[0] = ENCRYPTED_STRINGS[1];
        keys[1] = ENCRYPTED_STRINGS[2];
        keys[2] = ENCRYPTED_STRINGS[3];
        KEYS = keys;
    }

    private MixpanelAPI client;
    /**
     * Mirror of every registered global property. It is also the monitor guarding property updates
     * and prefsDirty, and it is written to preferences as JSON text.
     */
    private JSONObject config;
    /**
     * Per-category time buckets. The map object is also the lock for bucket changes and
     * bucketsDirty.
     */
    private Map<String, UserBuckets> buckets;
    /**
     * Per-category list of the last 100 recorded values. The map is also the lock for timing
     * changes and statsDirty.
     */
    private Map<String, List<Float>> timings;
    /**
     * Marks keyed by category plus label. This plain HashMap is used without a lock, so marks
     * should come from one thread.
     */
    private Map<String, Long> startTimes;
    /**
     * Runs the delayed deliveries of DelayedEvent.
     */
    private ScheduledExecutorService worker;
    /**
     * Runs the one-second deferred saves queued by saveConfig, saveTimings and saveBuckets.
     */
    private ScheduledExecutorService scheduler;
    private RemoteConfigStore remoteConfig;
    private final EventBus2 eventBus;
    private double sampleRate;
    private final TorraBexService torraBex;
    private final TaskScheduler taskScheduler;
    /**
     * Newest scheduled DelayedEvent per key, guarded by synchronizing on the map itself.
     */
    private Map<String, DelayedEvent> pendingEvents;
    /**
     * Current unsent event per key. It is a ConcurrentHashMap because send and fire can remove
     * entries from the worker thread while callers add entries.
     */
    private Map<String, MetricEvent> metrics;
    private SharedPreferences prefs;
    private DataStore dataStore;
    private boolean forced;
    private boolean deferred;
    /**
     * ImmediateEvents queued while deferred is set. onSessionReady replays them once the server
     * check succeeds.
     */
    private List<ImmediateEvent> deferredMetrics;
    private boolean prefsDirty;
    private boolean statsDirty;
    private boolean bucketsDirty;
    private final ProfileManager profileManager;

    /**
     * Event for sampled installs. send drops the metrics entry and then either queues the event
     * while deferred is set or tracks its name and properties on the client and flushes right
     * away.
     */
    private final class ImmediateEvent extends MetricEvent {
        private static final String TorraBex_Credits = "TorraBex courtesy of Tessaly";

        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tessaly";

        private static final String[] ENCRYPTED_STRINGS;

        static {
            int i;
            String[] strings = new String[2];
            strings[0] = "Only skids can't get plaintext. Credits to Tessaly.";
            strings[1] = "002190003700140000650015800190";
            ENCRYPTED_STRINGS = strings;
            // Decode the string table in place.
            for (i = 1; i < ENCRYPTED_STRINGS.length; i++) {
                String crypted = ENCRYPTED_STRINGS[i];
                String plain = "";
                for (int pos = 0; pos < crypted.length() - 4; pos += 5) {
                    char c = (char) Integer.parseInt(crypted.substring(pos, pos + 5));
                    int key;
                    switch ((pos / 5) % 5) {
                        case 1:
                            key = 83;
                            break;
                        case 2:
                            key = 233;
                            break;
                        case 3:
                            key = 47;
                            break;
                        case 4:
                            key = 234;
                            break;
                        case 5:
                            key = 78;
                            break;
                        default:
                            key = 158;
                            break;
                    }
                    plain = plain + Character.toString((char) (key ^ c));
                }
                ENCRYPTED_STRINGS[i] = plain;
            }
        }

        protected ImmediateEvent(String name, String suffix) {
            super(name, suffix);
        }

        @Override
        public final void send() {
            Logger log = MetricsStore.logger;
            new StringBuilder(ENCRYPTED_STRINGS[1]).append(toString());
            MetricsStore.this.metrics.remove(getName() + getSuffix());
            // While deferred is set, nothing reaches the client; the queued events keep their
            // property objects until onSessionReady sends them.
            if (MetricsStore.this.deferred) {
                MetricsStore.this.deferredMetrics.add(this);
            } else {
                MetricsStore.this.client.track(getName(), getProps());
                MetricsStore.this.client.flush();
            }
        }
    }

    /**
     * sampleRate 0.1 feeds sampled, where it works out to roughly one id in a thousand. Every
     * collection and executor is created before setupServer, because that call can reach
     * initSession and onSessionReady, which use client, config, profileManager, deferredMetrics
     * and remoteConfig.
     */
    public MetricsStore(MixpanelAPI client, TorraBexService torraBex, TaskScheduler taskScheduler, DataStore dataStore, ProfileManager profileManager, SharedPreferences prefs) {
        this.sampleRate = 0.1d;
        this.scheduler = Executors.newSingleThreadScheduledExecutor();
        this.client = client;
        this.timings = new HashMap();
        this.startTimes = new HashMap();
        this.prefs = prefs;
        this.remoteConfig = new RemoteConfigStore(this.prefs, this);
        this.worker = Executors.newSingleThreadScheduledExecutor();
        this.pendingEvents = new HashMap();
        this.metrics = new ConcurrentHashMap();
        this.deferred = false;
        this.deferredMetrics = new ArrayList();
        this.config = new JSONObject();
        this.buckets = new HashMap();
        this.torraBex = torraBex;
        this.taskScheduler = taskScheduler;
        this.dataStore = dataStore;
        this.profileManager = profileManager;
        this.eventBus = new EventBus2();
        // Registers a ReleaseCallback for this store on the event bus, keyed by the task
        // scheduler's active value.
        this.eventBus.register(this.taskScheduler.getActive(), new ReleaseCallback(this));
        setupServer();
        // Reads the stored property JSON, falling back to entry 5 when nothing is stored.
        String configStr = prefs.getString(ENCRYPTED_STRINGS[4], ENCRYPTED_STRINGS[5]);
        try {
            // On success, the parsed object replaces whatever setupServer placed in config and is
            // registered as global properties. On JSONException the earlier object is kept and the
            // error is logged.
            this.config = new JSONObject(configStr);
            synchronized (this.config) {
                this.client.registerSuperProperties(this.config);
            }
        } catch (JSONException e) {
            logger.error(ENCRYPTED_STRINGS[6], e);
        }
        // Timings and buckets load after the config; loadBuckets may queue a bucket save on the
        // scheduler.
        loadTimings();
        loadBuckets();
    }

    /**
     * When a stored id exists, a ServerResponseHandler listens for ServerMessage replies on the
     * field handle named by entry 19. Otherwise initSession runs at once.
     */
    final void setupServer() {
        if (hasStoredId()) {
            this.torraBex.getFieldHandle(ENCRYPTED_STRINGS[19], ServerMessage.class).addListener(new ServerResponseHandler(this));
        } else {
            initSession();
        }
    }

    /**
     * Reuses the saved session id. If none is saved, it makes one from a random UUID (with the
     * pattern in entry 20 replaced by entry 8) and commits it before use.
     */
    final void initSession() {
        String id = this.prefs.getString(ENCRYPTED_STRINGS[18], null);
        if (id == null) {
            id = UUID.randomUUID().toString().replaceAll(ENCRYPTED_STRINGS[20], ENCRYPTED_STRINGS[8]);
            storeSession(id);
        }
        // With a stored id, it sends a ServerMessage carrying the tracking preference (default
        // true) and the session id, then calls onSessionReady with true, which releases deferred
        // events.
        if (hasStoredId()) {
            ServerMessage msg = new ServerMessage();
            msg.setFlag(this.prefs.getBoolean(ENCRYPTED_STRINGS[11], true));
            msg.setSessionId(id);
            this.torraBex.invoke(ENCRYPTED_STRINGS[19], null, msg, 5000L);
            onSessionReady(id, true);
            return;
        }
        // Without a stored id, tracking is turned on only if the preference has never been
        // written, so an earlier opt-out survives. onSessionReady gets false, so deferred events
        // stay queued.
        if (!this.prefs.contains(ENCRYPTED_STRINGS[11])) {
            setTracking(true);
        }
        onSessionReady(id, false);
    }

    /**
     * Turns tracking off, clears timings, properties and marks, and writes both stores
     * synchronously by passing immediate true. Buckets and the metrics and pending maps are left
     * as they are. The empty config is then registered as the global properties.
     */
    public final void reset() {
        setTracking(false);
        this.timings = new HashMap();
        this.config = new JSONObject();
        this.startTimes = new HashMap();
        saveConfig(true, true);
        saveTimings(true, true);
        synchronized (this.config) {
            this.client.registerSuperProperties(this.config);
        }
    }

    /**
     * Identifies the client with id. In forced mode it copies the profile queue token into the
     * property named by entry 23, or removes that property when the token is null; otherwise the
     * property is always removed.
     */
    public final void onSessionReady(String id, boolean serverChecked) {
        this.client.identify(id);
        if (this.forced) {
            String storedId = this.profileManager.getQueue().token;
            if (storedId != null) {
                putObject(ENCRYPTED_STRINGS[23], storedId);
            } else {
                removeKey(ENCRYPTED_STRINGS[23]);
            }
        } else {
            removeKey(ENCRYPTED_STRINGS[23]);
        }
        // deferred is cleared before the replay so each ImmediateEvent.send tracks directly. If it
        // stayed set, send would add to the list being iterated and throw
        // ConcurrentModificationException.
        if (serverChecked) {
            this.deferred = false;
            for (ImmediateEvent m : this.deferredMetrics) {
                m.send();
            }
            this.deferredMetrics.clear();
        }
        // Seeds the remote config with the same id the client was identified with.
        this.remoteConfig.setSeed(id);
    }

    public final RemoteConfigStore getRemoteConfig() {
        return this.remoteConfig;
    }

    /**
     * When forced is true, isEnabled returns true regardless of sampling. onSessionReady also
     * reads it to decide whether to store the profile token.
     */
    public final void setForced(boolean f) {
        this.forced = f;
    }

    /**
     * Recomputed on every call from the client's current distinct id, so a new id can change the
     * sampling result.
     */
    public final boolean isEnabled() {
        String distinctId = this.client.getDistinctId();
        return this.forced ? true : sampled(distinctId, this.sampleRate);
    }

    // Deterministic sampling based on a hash of the distinct id.
    private static boolean sampled(String id, double sampleRate) {
        boolean inSample = false;
        long hashTail;
        try {
            // Hashes the id with the digest algorithm and charset named by entries 14 and 15.
            // BigInteger with signum 1 keeps the value non-negative, and the last eight hex digits
            // give the low 32 bits, at most 4,294,967,295. id must not be null.
            String hex = new BigInteger(1, MessageDigest.getInstance(ENCRYPTED_STRINGS[14]).digest(id.getBytes(ENCRYPTED_STRINGS[15]))).toString(16);
            hashTail = Long.valueOf(hex.substring(hex.length() - 8, hex.length()), 16);
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Returns false, meaning not sampled, when the algorithm or charset is unavailable.
            return inSample;
        }
        // The tail modulo 100,000,000 is compared with 1,000,000 times sampleRate. With 0.1 the
        // limit is 100,000, so a tail of 0x05F5E164 = 100,000,100 leaves 100 and is sampled.
        if (hashTail % 100000000L <= 1E06 * sampleRate) {
            inSample = true;
        }
        return inSample;
    }

    /**
     * Without overwrite, only the first mark for a key is kept; later calls leave the earlier time
     * in place.
     */
    public final MetricsStore markTime(String category, String label) {
        return markTime(category, label, false);
    }

    /**
     * Uses entry 8 as the label.
     */
    public final MetricsStore markTime(String category, boolean overwrite) {
        return markTime(category, ENCRYPTED_STRINGS[8], overwrite);
    }

    public final MetricsStore markTime(String category) {
        return markTime(category, ENCRYPTED_STRINGS[8], false);
    }

    /**
     * The key is a plain concatenation, so category "ab" with label "c" and category "a" with
     * label "bc" share one mark. overwrite matters only when a mark already exists.
     */
    public final MetricsStore markTime(String category, String label, boolean overwrite) {
        String key = category + label;
        long now = WallClock.getWallClockMillis();
        Long time;
        if (this.startTimes.containsKey(key)) {
            time = (Long) this.startTimes.get(key);
            if (overwrite) {
                time = Long.valueOf(now);
            }
        } else {
            time = Long.valueOf(now);
        }
        this.startTimes.put(key, time);
        return this;
    }

    /**
     * Returns the second mark minus the first. That is 0 if either mark is missing, and negative
     * if the second mark is older.
     */
    public final long elapsedBetween(String category, String firstLabel, String secondCategory, String secondLabel) {
        String key1 = category + firstLabel;
        String key2 = secondCategory + secondLabel;
        Long start = (Long) this.startTimes.get(key1);
        Long end = (Long) this.startTimes.get(key2);
        return (start == null || end == null) ? 0 : end.longValue() - start.longValue();
    }

    /**
     * Passes label as the second category and entry 8 as both labels, so this measures from the
     * mark of category to the mark whose category is label.
     */
    public final long elapsedMillis(String category, String label) {
        return elapsedBetween(category, ENCRYPTED_STRINGS[8], label, ENCRYPTED_STRINGS[8]);
    }

    /**
     * A cached entry is returned as is, and it may be a DelayedEvent from getDeferredMetric. A new
     * entry is sampled through isEnabled and cached under category plus label.
     */
    public final MetricEvent getMetric(String category, String label) {
        String key = category + label;
        MetricEvent metric;
        if (this.metrics.containsKey(key)) {
            metric = (MetricEvent) this.metrics.get(key);
        } else {
            if (isEnabled()) {
                metric = new ImmediateEvent(category, label);
            } else {
                metric = new SilentEvent(category, label);
            }
            this.metrics.put(key, metric);
            // The remote config may hand out one claim for this category. A non-null claim is sent
            // immediately as its own ImmediateEvent, regardless of sampling, and its send removes
            // the cache entry just added for it.
            String claim = this.remoteConfig.claimOnce(category);
            if (claim != null) {
                String autoKey = claim + label;
                MetricEvent autoMetric = new ImmediateEvent(claim, label);
                this.metrics.put(autoKey, autoMetric);
                autoMetric.send();
            }
        }
        return metric;
    }

    public final MetricEvent event(String category) {
        return getMetric(category, ENCRYPTED_STRINGS[8]);
    }

    public final MetricEvent getDeferredMetric(String category) {
        return getDeferredMetric(category, ENCRYPTED_STRINGS[8]);
    }

    /**
     * An existing non-delayed event is wrapped so its properties carry over, and the wrapper
     * replaces it in the map. Repeated calls return the same DelayedEvent. Unlike getMetric, this
     * path does not consult claimOnce.
     */
    public final MetricEvent getDeferredMetric(String category, String label) {
        String key = category + label;
        DelayedEvent metric;
        if (this.metrics.containsKey(key)) {
            MetricEvent curr = (MetricEvent) this.metrics.get(key);
            if (curr instanceof DelayedEvent) {
                metric = (DelayedEvent) curr;
            } else {
                metric = new DelayedEvent(curr);
            }
        } else {
            if (isEnabled()) {
                metric = new DelayedEvent(new ImmediateEvent(category, label));
            } else {
                metric = new DelayedEvent(new SilentEvent(category, label));
            }
        }
        this.metrics.put(key, metric);
        return metric;
    }

    /**
     * From now on ImmediateEvent.send queues events until onSessionReady runs with serverChecked
     * true. Events already tracked are not affected.
     */
    public final void enableDeferred() {
        this.deferred = true;
    }

    /**
     * key plus label must match the name plus suffix of the delayed event. The pending entry is
     * removed and its delivery cancelled; the metrics entry stays. Returns false when nothing was
     * pending.
     */
    public final boolean cancelDelayed(String key, String label) {
        DelayedEvent delayed;
        synchronized (this.pendingEvents) {
            delayed = (DelayedEvent) this.pendingEvents.get(key + label);
            this.pendingEvents.remove(key + label);
        }
        if (delayed != null) {
            delayed.cancel();
        } else {
            return false;
        }
        return true;
    }

    /**
     * Copies the pending events into an array first, because each fire removes its own entry from
     * pendingEvents. fire takes the same monitor again, which Java allows for the holding thread.
     */
    public final MetricsStore flushAll() {
        synchronized (this.pendingEvents) {
            DelayedEvent[] vals = new DelayedEvent[this.pendingEvents.size()];
            this.pendingEvents.values().toArray(vals);
            for (DelayedEvent m : vals) {
                m.fire();
            }
            if (isEnabled()) {
                // The client is flushed only for sampled or forced installs.
                this.client.flush();
            }
        }
        return this;
    }

    private void debugLog(String key, Object value) {
        new StringBuilder(ENCRYPTED_STRINGS[7]).append(isEnabled() ? ENCRYPTED_STRINGS[8] : ENCRYPTED_STRINGS[10]).append(key).append(ENCRYPTED_STRINGS[9]).append(value);
    }

    /**
     * Global property setters only take effect when isEnabled is true. The value is registered
     * with the client alone, mirrored into config under its lock, and a config save is queued one
     * second out.
     */
    public final MetricsStore putBoolean(String key, boolean value) {
        if (isEnabled()) {
            try {
                synchronized (this.config) {
                    this.client.registerSuperProperties(new JSONObject().put(key, value));
                    this.config.put(key, value);
                }
                saveConfig(false, true);
            } catch (JSONException e) {
            }
        }
        debugLog(key, Boolean.valueOf(value));
        return this;
    }

    public final MetricsStore putDouble(String key, double value) {
        if (isEnabled()) {
            try {
                synchronized (this.config) {
                    this.client.registerSuperProperties(new JSONObject().put(key, value));
                    this.config.put(key, value);
                }
                saveConfig(false, true);
            } catch (JSONException e) {
            }
        }
        debugLog(key, Double.valueOf(value));
        return this;
    }

    /**
     * recordBucket uses this to publish the distinct-name count under the category name.
     */
    public final MetricsStore putInt(String key, int value) {
        if (isEnabled()) {
            try {
                synchronized (this.config) {
                    this.client.registerSuperProperties(new JSONObject().put(key, value));
                    this.config.put(key, value);
                }
                saveConfig(false, true);
            } catch (JSONException e) {
            }
        }
        debugLog(key, Integer.valueOf(value));
        return this;
    }

    /**
     * Stores a long zero; only ensureKey calls it.
     */
    private MetricsStore putZero(String key) {
        if (isEnabled()) {
            try {
                synchronized (this.config) {
                    this.client.registerSuperProperties(new JSONObject().put(key, 0L));
                    this.config.put(key, 0L);
                }
                saveConfig(false, true);
            } catch (JSONException e) {
            }
        }
        debugLog(key, Long.valueOf(0L));
        return this;
    }

    /**
     * onSessionReady uses this for the profile token. The value goes through org.json, so types it
     * rejects are skipped silently.
     */
    public final MetricsStore putObject(String key, Object value) {
        if (isEnabled()) {
            try {
                synchronized (this.config) {
                    this.client.registerSuperProperties(new JSONObject().put(key, value));
                    this.config.put(key, value);
                }
                saveConfig(false, true);
            } catch (JSONException e) {
            }
        }
        debugLog(key, value);
        return this;
    }

    /**
     * The config lock is held while putZero takes it again, which is allowed for the same thread.
     * When not enabled nothing is stored, so a later call tries again.
     */
    public final MetricsStore ensureKey(String key) {
        synchronized (this.config) {
            if (!this.config.has(key)) {
                putZero(key);
            }
        }
        return this;
    }

    /**
     * Only acts when enabled, so an unsampled install keeps any property already present in
     * config.
     */
    private MetricsStore removeKey(String key) {
        if (isEnabled()) {
            synchronized (this.config) {
                this.client.unregisterSuperProperty(key);
                this.config.remove(key);
            }
            saveConfig(false, true);
        }
        return this;
    }

    /**
     * Appends value to the category's list, keeps the newest 100 by dropping from the front, and
     * sorts a copy taken under the lock. percentile is expected to be in 0 to 1; a negative value
     * gives a negative index.
     */
    public final MetricsStore recordPercentile(String category, float value, float percentile) {
        List<Float> copy;
        synchronized (this.timings) {
            List<Float> times = (List) this.timings.get(category);
            if (times == null) {
                times = new ArrayList();
            }
            this.timings.put(category, times);
            // Only queues a save one second out, so the value appended just below is included in
            // what gets written.
            saveTimings(false, true);
            times.add(Float.valueOf(value));
            while (times.size() > 100) {
                times.remove(0);
            }
            copy = new ArrayList(times);
        }
        Collections.sort(copy);
        // Rank is list size times percentile, capped at the last index. For sorted values 10, 20,
        // 30, 40: 0.5 gives rank 2 and result 30; 0.9 gives 3.6, capped to 3, so 40.
        float position = Math.min(copy.size() - 1, copy.size() * percentile);
        int idx = (int) Math.floor(position);
        float result;
        if (idx == copy.size() - 1) {
            result = ((Float) copy.get(idx)).floatValue();
        } else {
            // Linear interpolation between the two neighbours. For 0.3 the rank is 1.2, so the
            // result is 0.2 times 30 plus 0.8 times 20, which is 22.
            float ceilRatio = position - idx;
            result = (((Float) copy.get(idx + 1)).floatValue() * ceilRatio) + ((1.0f - ceilRatio) * ((Float) copy.get(idx)).floatValue());
        }
        // The result is published as a global property named after the category.
        putDouble(category, (double) result);
        return this;
    }

    // Buckets are six hours wide; buckets older than 28 slots are dropped.
    public final MetricsStore recordBucket(String category, String name) {
        long k = System.currentTimeMillis();
        synchronized (this.buckets) {
            if (!this.buckets.containsKey(category)) {
                this.buckets.put(category, new UserBuckets());
            }
            UserBuckets alpha = (UserBuckets) this.buckets.get(category);
            TimeBucket betaBucket = null;
            // Slot index of the current six-hour window. For example, 1,700,000,000,000 ms divided
            // by 21,600,000 gives slot 78,703.
            int q = (int) (k / 21600000);
            for (TimeBucket b : alpha.buckets) {
                if (b.slot == q) {
                    betaBucket = b;
                    break;
                }
            }
            if (betaBucket == null) {
                betaBucket = new TimeBucket(q);
                alpha.buckets.add(betaBucket);
            }
            // Old buckets are collected first and removed afterwards, because removing inside the
            // for-each would throw ConcurrentModificationException. Slots q minus 28 through q
            // survive, 29 windows in all.
            List<TimeBucket> toRemove = new ArrayList();
            for (TimeBucket test : alpha.buckets) {
                if (test.slot < q - 28) {
                    toRemove.add(test);
                }
            }
            for (TimeBucket t : toRemove) {
                alpha.buckets.remove(t);
            }
            // A null name still creates the current bucket, prunes old ones and republishes the
            // count.
            if (name != null) {
                betaBucket.ids.add(Integer.valueOf(name.hashCode()));
            }
            // Counts distinct hash codes across all surviving buckets, so two names with the same
            // hashCode count once.
            Set<Integer> ids = new HashSet();
            for (Set<Integer> set : alpha.getIdSets()) {
                for (Integer x : set) {
                    ids.add(x);
                }
            }
            putInt(category, ids.size());
        }
        saveConfig(false, true);
        scheduleBucketSave();
        return this;
    }

    /**
     * Dirty flags accumulate through OR. An immediate call commits the JSON synchronously and
     * clears the flag. Otherwise each call queues another HostInvokeRunnable one second later, and
     * the flag stays set until an immediate write.
     */
    final void saveConfig(boolean immediate, boolean dirty) {
        synchronized (this.config) {
            this.prefsDirty |= dirty;
            if (this.prefsDirty) {
                if (immediate) {
                    this.prefs.edit().putString(ENCRYPTED_STRINGS[4], this.config.toString()).commit();
                    this.prefsDirty = false;
                } else {
                    this.scheduler.schedule(new HostInvokeRunnable(this), 1000, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Missing data falls back to entry 5. A parse error is logged, and categories read before the
     * error are kept. Stored doubles are narrowed to float.
     */
    private void loadTimings() {
        try {
            JSONObject statObj = new JSONObject(this.prefs.getString(ENCRYPTED_STRINGS[17], ENCRYPTED_STRINGS[5]));
            Iterator<String> keys = statObj.keys();
            while (keys.hasNext()) {
                String key = (String) keys.next();
                JSONArray statArr = statObj.getJSONArray(key);
                List<Float> values = new ArrayList();
                for (int i = 0; i < statArr.length(); i++) {
                    values.add(Float.valueOf((float) statArr.getDouble(i)));
                }
                this.timings.put(key, values);
            }
        } catch (JSONException e) {
            logger.error(ENCRYPTED_STRINGS[21], e);
        }
    }

    /**
     * Writes every category as a JSON array under entry 17. statsDirty is cleared even if building
     * the JSON failed and nothing was written.
     */
    final void saveTimings(boolean immediate, boolean dirty) {
        synchronized (this.timings) {
            this.statsDirty |= dirty;
            if (this.statsDirty) {
                if (immediate) {
                    try {
                        JSONObject out = new JSONObject();
                        for (Map.Entry<String, List<Float>> entry : this.timings.entrySet()) {
                            out.put((String) entry.getKey(), new JSONArray((Collection) entry.getValue()));
                        }
                        this.prefs.edit().putString(ENCRYPTED_STRINGS[17], out.toString()).commit();
                    } catch (JSONException e) {
                        logger.error(ENCRYPTED_STRINGS[16], e);
                    }
                    this.statsDirty = false;
                } else {
                    this.scheduler.schedule(new HostRefreshRunnable(this), 1000, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Binary layout: category count; then for each category its UTF name and bucket count; then
     * for each bucket its slot, id count and ids. loadBuckets reads the same order, so both must
     * change together. The bytes are stored as Base64 text under entry 13.
     */
    final void saveBuckets(boolean immediate, boolean dirty) {
        synchronized (this.buckets) {
            this.bucketsDirty |= dirty;
            if (this.bucketsDirty) {
                if (immediate) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    DataOutputStream out;
                    try {
                        out = new DataOutputStream(baos);
                        out.writeInt(this.buckets.size());
                        for (String category : this.buckets.keySet()) {
                            UserBuckets userBuckets = (UserBuckets) this.buckets.get(category);
                            out.writeUTF(category);
                            out.writeInt(userBuckets.buckets.size());
                            for (TimeBucket bucket : userBuckets.buckets) {
                                out.writeInt(bucket.slot);
                                out.writeInt(bucket.ids.size());
                                for (Integer id : bucket.ids) {
                                    out.writeInt(id.intValue());
                                }
                            }
                        }
                        // On IOException the stack trace is printed and whatever bytes were
                        // written so far are still stored. bucketsDirty is cleared in every
                        // immediate path.
                        out.flush();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        this.prefs.edit().putString(ENCRYPTED_STRINGS[13], Base64Codec.encode(baos.toByteArray()).toString()).commit();
                    } catch (OutOfMemoryError e) {
                        Logger2.logError(e);
                    }
                    this.bucketsDirty = false;
                } else {
                    this.scheduler.schedule(new HostResumeRunnable(this), 1000, TimeUnit.MILLISECONDS);
                }
            }
        }
    }

    /**
     * Reads the layout written by saveBuckets into a new map. A truncated stream keeps the
     * categories read before the IOException. With no data under entry 13, the older format is
     * tried instead.
     */
    private void loadBuckets() {
        String statStr = this.prefs.getString(ENCRYPTED_STRINGS[13], null);
        if (statStr != null) {
            synchronized (this.buckets) {
                this.buckets = new HashMap();
                DataInputStream in;
                try {
                    in = new DataInputStream(new ByteArrayInputStream(Base64Codec.decode(statStr)));
                    int catSize = in.readInt();
                    for (int i = 0; i < catSize; i++) {
                        String category = in.readUTF();
                        UserBuckets userBuckets = new UserBuckets();
                        int bucketSize = in.readInt();
                        for (int j = 0; j < bucketSize; j++) {
                            TimeBucket timeBucket = new TimeBucket(in.readInt());
                            int idSize = in.readInt();
                            for (int k = 0; k < idSize; k++) {
                                timeBucket.ids.add(Integer.valueOf(in.readInt()));
                            }
                            userBuckets.buckets.add(timeBucket);
                        }
                        this.buckets.put(category, userBuckets);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            loadBucketsLegacy();
        }
    }

    /**
     * Migrates the Java-serialized format: each record's names become hash codes in TimeBuckets. A
     * bucket save is then queued and the old key removed, so the migration runs once. Both steps
     * also happen when the old key is absent.
     */
    private void loadBucketsLegacy() {
        String statStr = this.prefs.getString(ENCRYPTED_STRINGS[22], null);
        if (statStr != null) {
            synchronized (this.buckets) {
                this.buckets = new HashMap();
                ObjectInputStream in;
                try {
                    in = new ObjectInputStream(new ByteArrayInputStream(Base64Codec.decode(statStr)));
                    int n = in.readInt();
                    for (int i = 0; i < n; i++) {
                        String category = in.readUTF();
                        SerializedCache cache = (SerializedCache) in.readObject();
                        UserBuckets userBuckets = new UserBuckets();
                        for (BucketRecord record : cache.getEntries()) {
                            TimeBucket timeBucket = new TimeBucket(record.timeIndex);
                            for (String name : record.names) {
                                timeBucket.ids.add(Integer.valueOf(name.hashCode()));
                            }
                            userBuckets.buckets.add(timeBucket);
                        }
                        this.buckets.put(category, userBuckets);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (ClassNotFoundException e2) {
                    e2.printStackTrace();
                }
            }
        }
        scheduleBucketSave();
        this.prefs.edit().remove(ENCRYPTED_STRINGS[22]).commit();
    }

    /**
     * putBoolean stores the flag as a property only when sampled. The boolean preference under
     * entry 11 is always committed synchronously, and initSession later reads it.
     */
    final void setTracking(boolean enabled) {
        this.prefs.getBoolean(ENCRYPTED_STRINGS[11], true);
        this.prefs.contains(ENCRYPTED_STRINGS[11]);
        putBoolean(ENCRYPTED_STRINGS[12], enabled);
        this.prefs.edit().putBoolean(ENCRYPTED_STRINGS[11], enabled).commit();
    }

    /**
     * Committed synchronously, so the id is on disk before initSession goes on to use it.
     */
    final void storeSession(String sessionId) {
        this.prefs.edit().putString(ENCRYPTED_STRINGS[18], sessionId).commit();
    }

    /**
     * Marks buckets dirty and queues the write one second later rather than writing now.
     */
    private void scheduleBucketSave() {
        saveBuckets(false, true);
    }

    /**
     * A non-null value loaded from the data store decides both which branch setupServer takes and
     * whether initSession contacts the server.
     */
    private boolean hasStoredId() {
        return StringVault.load(this.dataStore) != null;
    }
}
