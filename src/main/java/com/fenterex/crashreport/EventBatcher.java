/*
 * Collects tracked events into a pending list and hands them to a BatchSender in batches. Every
 * public track method funnels into queueEvent, which builds one PreferenceKeys.Events with a
 * random id, parameter lists and a timestamp, appends it under the pending list's lock, and calls
 * flush once the list reaches maxBatchSize. flush, also callable directly, only sends when events
 * are waiting and an app key has been set, so setAppKey must be called before anything leaves the
 * queue. The pending list doubles as the lock guarding lastFlushTime and the send itself.
 */
package com.fenterex.crashreport;

import com.fenterex.pruner.notice.CreditSource;
import com.fenterex.crashreport.form.PreferenceKeys;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBatcher {

    private final BatchSender sender;
    private static final String TorraBex_Credits = "TorraBex courtesy of Marrowfen";
    private CreditSource creditSource;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marrowfen";
    /**
     * True when assertions are disabled for this class; queueEvent then skips its argument checks.
     */
    private static final boolean assertionsOff;
    private static final Logger decryptor;
    /**
     * Set from creditSource at construction and refreshed only by a flush that actually sends;
     * read under the pending lock.
     */
    private long lastFlushTime;
    /**
     * Pending count that triggers an automatic flush; defaults to 20.
     */
    private int maxBatchSize;
    /**
     * Filled by the static block; entry 1 names the logger, entry 2 is the default platform, entry
     * 3 serves as both the default version and the fallback destination, and entries 4 and 5 are
     * exception messages.
     */
    private static final String[] TorraBex_Encrypted_Strings;

    // Decodes the string table in place; entry 0 is left as is.
    static {
        TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Marrowfen.", "0016300223000120018800045001410020100044001880003700141002090002900188", "001870024400051", "00155002120001900160000430015300212", "00175002000003100187000410013900212000120018900100001310020700011001860010000141002130002200189000450015700206000880016100034002060021900088001570004800156002110002200169001000013300223000010023800037001280022200088001750004200206002450002600164000330014100206000880018400037001300020700029", "00184002190002000187000330015700154000210018700055001540015400026001710010000129002200008800186000610015800223000110023800008001350020100012002420002300154002000001700160000350020800150000880015700048001560021100022001690010000129002000008800130000430012800221"};
        for (int i = 1; i < TorraBex_Encrypted_Strings.length; i++) {
            String decryptedString = "";
            String encryptedString = TorraBex_Encrypted_Strings[i];
            // Each five-digit decimal group becomes one char, XORed with a key picked by the
            // group's index modulo 5, so a 15-digit entry yields 3 chars; a trailing group shorter
            // than five digits is skipped by the length - 4 bound.
            for (int a = 0; a < encryptedString.length() - 4; a += 5) {
                char value = (char) Integer.parseInt(encryptedString.substring(a, a + 5));
                decryptedString += Character.toString((char)(value ^ (((a / 5 % 5) == 0) ? 238 : (((a / 5 % 5) == 1) ? 186 : (((a / 5 % 5) == 2) ? 120 : (((a / 5 % 5) == 3) ? 206 : (((a / 5 % 5) == 4) ? 68 : 186)))))));
            }
            TorraBex_Encrypted_Strings[i] = decryptedString;
        }
        assertionsOff = !EventBatcher.class.desiredAssertionStatus();
        // Must run after the loop, since the logger name is read from the rebuilt entry 1.
        decryptor = LoggerFactory.getLogger(TorraBex_Encrypted_Strings[1]);
    }

    /**
     * queueEvent, getLastFlushTime and flush all synchronize on this list, so it guards both its
     * own contents and lastFlushTime.
     */
    private List<PreferenceKeys.Events> pending = new ArrayList<PreferenceKeys.Events>();
    /**
     * Supplies each event's id; ids are not checked for repeats.
     */
    private final Random random = new Random();
    /**
     * Null until set; flush prefers this over secondaryUrl.
     */
    private String primaryUrl = null;
    private String appKey = null;
    private String secondaryUrl = null;
    private String platform = TorraBex_Encrypted_Strings[2];
    private String version = TorraBex_Encrypted_Strings[3];

    /**
     * creditSource is called here, so a null one fails construction; the -1 is overwritten at
     * once.
     */
    public EventBatcher(BatchSender sender,
                        CreditSource creditSource) {
        this.lastFlushTime = -1;
        this.sender = sender;
        this.maxBatchSize = 20;
        this.creditSource = creditSource;
        this.lastFlushTime = creditSource.getValue();
    }

    /**
     * Reads the size without synchronizing on pending.
     */
    protected final int getPendingCount() {
        return pending.size();
    }

    /**
     * Takes effect at the next queueEvent; a value of 0 or less makes every queued event trigger
     * flush.
     */
    protected final void setMaxBatchSize(int maxBatchSize) {
        this.maxBatchSize = maxBatchSize;
    }

    public final void setPlatform(String platform) {
        this.platform = platform;
    }

    public final void setVersion(String version) {
        // A null version is ignored so the table default stays; setPlatform has no such check and
        // stores null.
        if (version == null) return;
        this.version = version;
    }

    /**
     * Builds one event tagged either with a dialog key or, when that is null, with a feature key
     * and name; exactly one of the two is expected, and with assertions enabled any other mix
     * throws AssertionError.
     */
    private void queueEvent(PreferenceKeys.DialogKeys eventKey,
                            PreferenceKeys.FeatureKey featureKey,
                            String featureStringName,
                            Map<String, String> stringParams,
                            Map<String, Iterable<Long>> listParams,
                            Map<String, Long> counts,
                            long time) {
        PreferenceKeys.Events.Builder builder = PreferenceKeys.Events.newBuilder().setId(random.nextInt());

        if (eventKey != null) {
            PreferenceKeys.Dialog.Builder dialogBuilder = PreferenceKeys.Dialog.newBuilder()
                    .setKey(eventKey);
            builder.setDialog(dialogBuilder.build());
            if (!assertionsOff && featureKey != null) {
                throw new AssertionError();
            }
        } else {
            if (featureKey != null) {
                builder.setFeatureEvent(PreferenceKeys.FeatureEvents.newBuilder()
                        .setKey(featureKey)
                        .setName(featureStringName).build());
                if (!assertionsOff && featureStringName == null) {
                    throw new AssertionError();
                }
            } else {
                if (!assertionsOff) {
                    throw new AssertionError();
                }
            }
        }
        // Each map entry becomes one named parameter; null or empty maps add nothing.
        if (stringParams != null) {
            for (Map.Entry<String, String> sp : stringParams.entrySet()) {
                builder.addStringParam(PreferenceKeys.StringParams.newBuilder()
                        .setName(sp.getKey())
                        .setValue(sp.getValue()));
            }
        }
        if (listParams != null) {
            for (Map.Entry<String, Iterable<Long>> sp : listParams.entrySet()) {
                builder.addListParam(PreferenceKeys.ListParams.newBuilder()
                        .setName(sp.getKey())
                        .addAllValues(sp.getValue()));
            }
        }
        if (counts != null) {
            for (Map.Entry<String, Long> sp : counts.entrySet()) {
                builder.addLongParam(PreferenceKeys.LongParams.newBuilder()
                        .setName(sp.getKey())
                        .setValue(sp.getValue()));
            }
        }

        builder.setTimestamp(time);

        final int pendingSize;
        final PreferenceKeys.Events event = builder.build();
        // The size is captured inside the lock so the threshold test sees the count after this
        // add, while flush runs outside it and re-checks under its own lock. Example: with
        // maxBatchSize 20, the 20th event gives pendingSize 20 and triggers flush; if appKey is
        // still null nothing is sent and every later event calls flush again.
        synchronized (pending) {
            pending.add(event);
            pendingSize = pending.size();
        }

        if (pendingSize >= maxBatchSize) {
            flush();
        }
    }

    public final void setPrimaryUrl(String s) {
        this.primaryUrl = s;
    }

    public final void setSecondaryUrl(String s) {
        this.secondaryUrl = s;
    }

    public final long getLastFlushTime() {
        synchronized (pending) {
            return lastFlushTime;
        }
    }

    /**
     * Wraps one named long in a single-entry map and queues it as a dialog event.
     */
    public final void trackEventWithLong(PreferenceKeys.DialogKeys key, String propertyName, long propertyValue, long time) {
        Map<String, Long> propertyMap = new HashMap<>(1);
        propertyMap.put(propertyName, propertyValue);
        trackEventWithMaps(key, null, null, propertyMap, time);
    }

    public final void trackEventWithMaps(PreferenceKeys.DialogKeys key, Map<String, String> stringParams, Map<String, Iterable<Long>> listParams, Map<String, Long> counts, long time) {
        queueEvent(key, null, null, stringParams, listParams, counts, time);
    }

    /**
     * Same as trackEventWithLong plus one string parameter.
     */
    public final void trackEventWithLongAndString(PreferenceKeys.DialogKeys key, String propertyName, long propertyValue, String stringPropertyName, String stringPropertyValue, long time) {
        Map<String, Long> propertyMap = new HashMap<>(1);
        propertyMap.put(propertyName, propertyValue);
        Map<String, String> stringProperties = new HashMap<>(1);
        stringProperties.put(stringPropertyName, stringPropertyValue);
        trackEventWithMaps(key, stringProperties, null, propertyMap, time);
    }

    public final void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * Sorts alternating name/value args into three parameter maps by value type: Lists become list
     * params, Strings string params, and Byte, Short, Integer and Long are widened to long.
     * Example: ("count", 3, "tag", "x") gives counts {count=3} and strings {tag=x}.
     */
    public final void trackEvent(PreferenceKeys.DialogKeys key, long time, Object... args) {
        Map<String, Iterable<Long>> listProperties = new HashMap();
        Map<String, Long> numericProperties = new HashMap();
        Map<String, String> stringProperties = new HashMap();
        // args holds alternating property names and values
        for (int i = 0; i < args.length; i += 2) {
            Object propertyName = args[i];
            // An odd-length args array throws ArrayIndexOutOfBoundsException here when the last
            // name has no value.
            Object propertyValue = args[i + 1];
            // Names must be Strings; a null value is skipped and adds no parameter.
            if (!(propertyName instanceof String)) {
                throw new IllegalArgumentException(TorraBex_Encrypted_Strings[4]);
            }
            if (propertyValue != null) {
                // List contents are not checked here.
                if (propertyValue instanceof List) {
                    listProperties.put((String) propertyName, (List<Long>) propertyValue);
                } else if (propertyValue instanceof String) {
                    stringProperties.put((String) propertyName, (String) propertyValue);
                } else if (propertyValue instanceof Byte) {
                    numericProperties.put((String) propertyName, (long) (Byte) propertyValue);
                } else if (propertyValue instanceof Short) {
                    numericProperties.put((String) propertyName, (long) (Short) propertyValue);
                } else if (propertyValue instanceof Integer) {
                    numericProperties.put((String) propertyName, (long) (Integer) propertyValue);
                } else if (propertyValue instanceof Long) {
                    numericProperties.put((String) propertyName, (Long) propertyValue);
                } else {
                    // Any other value type, such as Double or Boolean, throws.
                    throw new IllegalArgumentException(TorraBex_Encrypted_Strings[5]);
                }
            }
        }
        trackEventWithMaps(key, stringProperties, listProperties, numericProperties, time);
    }

    public final void trackEventWithProps(PreferenceKeys.DialogKeys key, Map<String, String> props, long time) {
        trackEventWithMaps(key, props, null, null, time);
    }

    public final void trackSimpleEvent(PreferenceKeys.DialogKeys key, long time) {
        // Queues a dialog event with no parameters.
        trackEventWithProps(key, Collections.<String, String>emptyMap(), time);
    }

    /**
     * Feature events bypass trackEventWithMaps and call queueEvent with a null dialog key.
     */
    public final void trackFeatureEvent(PreferenceKeys.FeatureKey featureKey, String featureName, String keyPropertyName, long propertyValue, String stringPropertyName, String stringPropertyValue, long time) {
        Map<String, Long> properties = new HashMap<>(1);
        properties.put(keyPropertyName, propertyValue);
        Map<String, String> stringProperties = new HashMap<>(1);
        stringProperties.put(stringPropertyName, stringPropertyValue);
        queueEvent(null, featureKey, featureName, stringProperties, null, properties, time);
    }

    /**
     * Queues a feature event carrying a single named count.
     */
    public final void trackFeatureLong(PreferenceKeys.FeatureKey featureKey, String name, String keyName, long count, long time) {
        Map<String, Long> counts = new HashMap<>(1);
        counts.put(keyName, count);
        queueEvent(null, featureKey, name, null, null, counts, time);
    }

    public final void flush() {
        synchronized (pending) {
            // Without an app key nothing is sent and events keep accumulating; the copy is taken
            // before clearing so the sender gets its own list.
            if (pending.size() > 0 && appKey != null) {
                ArrayList<PreferenceKeys.Events> events = new ArrayList(pending);
                pending.clear();

                // Updated only when a batch is actually sent.
                this.lastFlushTime = creditSource.getValue();
                // Destination: primary, then secondary, then the built-in default
                String value;
                if (primaryUrl != null) {
                    value = primaryUrl;
                } else if (secondaryUrl != null) {
                    value = secondaryUrl;
                } else {
                    value = TorraBex_Encrypted_Strings[3];
                }
                // Sending happens while the pending lock is held, so concurrent queueEvent adds
                // and getLastFlushTime calls wait for sendBatch to return; if it throws, the
                // drained events are already gone from pending.
                this.sender.sendBatch(value, appKey, platform, version, events);
            }
        }
    }
}
