package kik.pikik2ghl.util;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.toolbox.JsonArrayRequest;
import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBus3;
import com.fenterex.async.PairConsumer;
import com.fenterex.async.TaskChangeNotifier;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import app.crypto.DataStore;
import app.model.Contact;
import kik.app.crypto.ProfileManager;
import kik.app.crypto.StringStorage;
import kik.pikik2ghl.settings.SettingsProvider;

/**
 * The suggested and promoted contact lists, one bucket per key, filled from JSON arrays of
 * contact ids (JsonResponseHandler), and the keys the user has already seen. The lists are asked for
 * each time the profile comes from the server (the connection came up), at the address the setting
 * {@link #LISTS_URL_PROPERTY} gives (the code holds none; without it nothing is asked).
 */
public final class AnalyticsEvent {
    public enum PreferenceKeys {
        CONTACTS, CONTACTS_KEY, PREFERENCE_KEY, FIND_PEOPLE_PROMOTED, CONVERSATIONS_SCREEN, KEY_COMPOSE_HINT,
        FIND_PEOPLE_VIEWED
    }

    public enum Feature {
        SHOW_RECENT_CONTACTS
    }

    /**
     * Contact categories that a block is reported under; none is named by the callers.
     */
    public enum Category {
        ;
        public final String eventName;

        Category(String eventName) {
            this.eventName = eventName;
        }
    }

    /**
     * One list: its contacts, a label per contact id, and its load state.
     */
    static final class TypeBucket {
        enum State {
            NOT_LOADED, LOADED, FAILED
        }

        State state = State.NOT_LOADED;
        final List<Contact> contacts = new ArrayList<>();
        final Map<String, String> labels = new HashMap<>();
    }

    static final class Task {
        final PreferenceKeys key;

        Task(PreferenceKeys key) {
            this.key = key;
        }
    }

    interface TaskHandler {
        void handle(Task task);
    }

    /** The system property with the lists' server, e.g. http://127.0.0.1:8082; a list is at its key in lower case under it. */
    public static final String LISTS_URL_PROPERTY = "suggested.lists.url";
    /** The keys the screens read as lists (the others are seen marks). */
    private static final PreferenceKeys[] LISTS = {PreferenceKeys.CONTACTS, PreferenceKeys.CONTACTS_KEY,
            PreferenceKeys.PREFERENCE_KEY, PreferenceKeys.FIND_PEOPLE_PROMOTED};

    final Map<PreferenceKeys, TypeBucket> buckets = new EnumMap<>(PreferenceKeys.class);
    final TaskChangeNotifier changeNotifier = new TaskChangeNotifier(this);
    /** A task clears its bucket before a new load. */
    final TaskHandler taskHandler = task -> {
        TypeBucket bucket = buckets.get(task.key);
        synchronized (bucket) {
            bucket.state = TypeBucket.State.NOT_LOADED;
            bucket.contacts.clear();
            bucket.labels.clear();
        }
    };
    private final Set<PreferenceKeys> seen = EnumSet.noneOf(PreferenceKeys.class);
    private final StringStorage sessionStore;
    private final ProfileManager connectivityProbe;
    private final DataStore keyValueStore;
    private final SettingsProvider fileCache;
    private final boolean enabled;
    private final int retryLimit;
    private final EventBus2 profileEvents = new EventBus2();

    public AnalyticsEvent(StringStorage sessionStore, ProfileManager connectivityProbe, DataStore keyValueStore,
                          SettingsProvider fileCache, boolean enabled, int retryLimit) {
        this.sessionStore = sessionStore;
        this.connectivityProbe = connectivityProbe;
        this.keyValueStore = keyValueStore;
        this.fileCache = fileCache;
        this.enabled = enabled;
        this.retryLimit = retryLimit;
        for (PreferenceKeys key : PreferenceKeys.values()) {
            buckets.put(key, new TypeBucket());
        }
        if (connectivityProbe != null) {
            profileEvents.register(connectivityProbe.getOptions(), new PairConsumer() {
                @Override
                public void accept(Object sender, Object profile) {
                    requestLists();
                }
            });
            // A listed contact changed (his profile came from the server): the lists' screens redraw.
            profileEvents.register(kik.pikik2ghl.AppContext.getApp().getContactStore().getConfig(), new ContactRemovalConsumer(this));
        }
    }

    /**
     * Asks the server for each list; its answer fills the bucket (JsonResponseHandler) or marks it
     * FAILED (ErrorHandler), after retryLimit retries.
     */
    void requestLists() {
        String url = System.getProperty(LISTS_URL_PROPERTY);
        if (url == null) {
            return;
        }
        for (PreferenceKeys key : LISTS) {
            JsonArrayRequest request = new JsonArrayRequest(url + "/" + key.name().toLowerCase(Locale.US),
                    new JsonResponseHandler(this, key), new ErrorHandler(this, key));
            request.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, retryLimit,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            sessionStore.submitRequest(request);
        }
    }

    /**
     * Fills a bucket from a JSON array of contact ids and tells the listeners.
     */
    void onListLoaded(JSONArray ids, PreferenceKeys key) {
        TypeBucket bucket = buckets.get(key);
        synchronized (bucket) {
            bucket.contacts.clear();
            for (int i = 0; i < ids.length(); i++) {
                String id = ids.optString(i, null);
                if (id != null) {
                    // The roster's record, or a new one whose profile the roster manager looks up.
                    bucket.contacts.add(kik.pikik2ghl.AppContext.getApp().getContactStore().makeRecord(id, true));
                }
            }
            bucket.state = TypeBucket.State.LOADED;
        }
        changeNotifier.dispatch(key);
    }

    /**
     * A named event with its properties. The analytics server is outside this app, so send only
     * writes the event to the log.
     */
    public static final class Event {
        private final String name;
        private final org.json.JSONObject props = new org.json.JSONObject();

        Event(String name) {
            this.name = name;
        }

        public Event putBoolean(String prop, boolean value) {
            return put(prop, value);
        }

        public Event putInt(String prop, int value) {
            return put(prop, value);
        }

        public Event put(String prop, Object value) {
            try {
                props.put(prop, value);
            } catch (org.json.JSONException e) {
                // a null or non-finite name/value is left out
            }
            return this;
        }

        public void send() {
            android.util.Log.d("AnalyticsEvent", name + " " + props);
        }
    }

    public Event event(String name) {
        return new Event(name);
    }

    public Event track(String name) {
        return event(name);
    }

    public EventBus3 getUpdatedEvent() {
        return changeNotifier.getBus();
    }

    public ArrayList<Contact> getList(PreferenceKeys key) {
        TypeBucket bucket = buckets.get(key);
        synchronized (bucket) {
            return new ArrayList<>(bucket.contacts);
        }
    }

    public Map getSortOrder(PreferenceKeys key) {
        TypeBucket bucket = buckets.get(key);
        synchronized (bucket) {
            return new HashMap<>(bucket.labels);
        }
    }

    public boolean isLoaded(PreferenceKeys key) {
        return buckets.get(key).state == TypeBucket.State.LOADED;
    }

    /**
     * The promoted list is shown once it is loaded.
     */
    public boolean getBoolean(PreferenceKeys key) {
        return isLoaded(key);
    }

    /**
     * The number of contacts in all lists.
     */
    public int size() {
        int size = 0;
        for (TypeBucket bucket : buckets.values()) {
            size += bucket.contacts.size();
        }
        return size;
    }

    public boolean isEnabled(Feature feature) {
        return enabled;
    }

    /**
     * Recent contacts are the ones suggested on the contacts list.
     */
    public ArrayList<Contact> getEnabledContacts(Feature feature) {
        return getList(PreferenceKeys.CONTACTS_KEY);
    }

    /**
     * Marks a screen or hint as seen; true the first time only.
     */
    public synchronized boolean record(PreferenceKeys key) {
        return seen.add(key);
    }

    public synchronized boolean isRecorded(PreferenceKeys key) {
        return seen.contains(key);
    }

    /**
     * True when a list holds the contact.
     */
    public boolean isTracked(Contact contact) {
        for (PreferenceKeys key : PreferenceKeys.values()) {
            if (getList(key).contains(contact)) {
                return true;
            }
        }
        return false;
    }

    public boolean matches(Contact contact, Category category) {
        return isTracked(contact);
    }
}
