package com.fenterex.android.torrabex;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus2;
import com.fenterex.async.EventBus3;
import com.fenterex.async.TaskChangeNotifier;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.ProcessedImageRequest;
import com.fenterex.cache.SimpleLruBitmapCache;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.cache.TorraBexCore;
import app.crypto.TextTransform;
import kik.app.crypto.ProfileManager;
import kik.app.crypto.StringStorage;

/**
 * The smiley catalogue: the smileys in the store grouped into sets (by sender), one entry per
 * set showing its chosen smiley, with the new/updated marks of the tray. Choices, seen times and
 * the tray's last showing are kept in the store.
 */
public final class SmileyManager {
    private static final TaskChangeNotifier smileysChanged = new TaskChangeNotifier(null);
    private static ImageLoader imageLoader;

    final ProtectedDelegate delegate;
    /** The smileys text parsing knows (kik.pikik2ghl.util.SmileyManager's table), offered while the store holds none. */
    private String[] defaults = new String[0];
    private final EventBus2 subscriptions = new EventBus2();

    public SmileyManager(Context context, TorraBexCore core, StringStorage storage, Deferred tracker, ProfileManager profiles, TextTransform transform) {
        this(new PageRepository(context, storage), storage);
        this.defaults = context.getResources().getStringArray(kik.pikik2ghl.R.array.default_smiley_texts);
        synchronized (SmileyManager.class) {
            if (imageLoader == null) {
                imageLoader = new ImageLoader(Volley.newRequestQueue(context), new SimpleLruBitmapCache(1024 * 1024), null);
                imageLoader.begin();
            }
        }
        subscriptions.register(imageLoader.getEventSource(), new SmileyCatalogRowHandler(this));
    }

    SmileyManager(EnvelopeCallback store, StringStorage settings) {
        this.delegate = new ProtectedDelegate(store, settings);
    }

    /** One tray cell: a set's chosen smiley and whether the set is new or updated. */
    public static final class Entry {
        private final Envelope smiley;
        private final long seenTime;
        private final long updatedTime;

        Entry(Envelope smiley, long seenTime, long updatedTime) {
            this.smiley = smiley;
            this.seenTime = seenTime;
            this.updatedTime = updatedTime;
        }

        public final Envelope getSmiley() {
            return smiley;
        }

        /** The set has never been opened. */
        public final boolean isNew() {
            return seenTime == 0;
        }

        /** The set got a smiley after it was last opened. */
        public final boolean isUpdated() {
            return updatedTime > seenTime;
        }

        public final boolean isUpdatedSince(long time) {
            return updatedTime > time;
        }
    }

    /** The image loader smiley views load through. */
    public static ImageLoader getImageSize() {
        return imageLoader;
    }

    /** Fires when the catalogue or a smiley image changes. */
    public static EventBus3 getSmileyObservable() {
        return smileysChanged.getBus();
    }

    static void updateSmileys(SmileyManager manager, Context context) {
        smileysChanged.dispatch(manager);
    }

    static void handleProcessedRequest(ProcessedImageRequest request) {
        smileysChanged.dispatch(request);
    }

    private Map<String, List<Envelope>> getSets() {
        Map<String, List<Envelope>> sets = new LinkedHashMap<>();
        for (Envelope smiley : (List<Envelope>) delegate.delegate.getPending()) {
            List<Envelope> set = sets.get(smiley.getSender());
            if (set == null) {
                set = new ArrayList<>();
                sets.put(smiley.getSender(), set);
            }
            set.add(smiley);
        }
        return sets;
    }

    /**
     * The smiley a card sends: one Envelope from the page's data, its fields under the names the
     * Envelope gives them (messageId, sender, text, label, timestamp).
     */
    public static List parse(org.json.JSONObject data) {
        List<Envelope> smileys = new ArrayList<>();
        if (data != null) {
            smileys.add(Envelope.create(data.optString("messageId", null), data.optString("sender", null),
                    data.optString("text", null), data.optString("label", null), data.optLong("timestamp")));
        }
        return smileys;
    }

    /**
     * One Entry per set, in store order; a set shows its chosen smiley, else its first. With none in the
     * store, one Entry per built-in smiley.
     */
    public final List getSmileys() {
        List<Entry> entries = new ArrayList<>();
        for (List<Envelope> set : getSets().values()) {
            Envelope shown = set.get(0);
            long updated = 0;
            for (Envelope smiley : set) {
                if (smiley.isRead()) {
                    shown = smiley;
                }
                updated = Math.max(updated, smiley.getTimestamp());
            }
            entries.add(new Entry(shown, delegate.delegate.getPageViewTime(shown), updated));
        }
        // Nothing synced yet: the built-in smileys, each an image resource (SmileyImageView shows a StatusCode's
        // code), drawn as text parsing draws them.
        if (entries.isEmpty()) {
            for (String text : defaults) {
                entries.add(new Entry(StatusCode.of(text, kik.pikik2ghl.R.drawable.smiley_colon_close), 1L, 0L));
            }
        }
        return entries;
    }

    /** The smileys of the set. */
    public final List getAlternates(String sender) {
        List<Envelope> set = getSets().get(sender);
        return set == null ? new ArrayList<Envelope>() : set;
    }

    /** Makes the smiley the one its set shows. */
    public final void markUsed(Envelope smiley) {
        if (smiley != null) {
            delegate.delegate.saveRef(new TokenPair(smiley.getSender(), smiley.getText()));
            updateSmileys(this, null);
        }
    }

    /** Records that the smiley's set was opened now. */
    public final void markSeen(Envelope smiley) {
        delegate.delegate.setLastOpenedPage(smiley);
    }

    /** Records that the alternates were opened once, which dismisses the long-press explanation. */
    public final void saveState() {
        delegate.delegate.onClose();
    }

    public final boolean isExplanationDismissed() {
        return delegate.delegate.isReady();
    }

    public final void markTrayShown() {
        delegate.delegate.flush();
    }

    /** When the tray was last shown; 0 before the first time. */
    public final long getLastSeen() {
        return delegate.delegate.getDeadline();
    }
}
