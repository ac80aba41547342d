/*
 * Models a group-style contact whose state lives in a nested ListStore: a sorted item list, a key
 * set, and a separate ordered list. Items that are also keys are reported as admins and the rest
 * as members. Banning moves an item out of both into the ordered list. Listing and changing
 * methods lock a private per-instance object, while the counters, key lookups and flag accessors
 * read without it. fromName and copyOf build instances on an empty store, and copyOf then takes
 * all state from the source through updateFrom.
 */
package kik.app.model;

import app.crypto2.TextUtils2;

import app.model.Coordinate;


import app.model.Contact;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class Entry extends Contact {

    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";

    /**
     * The static block rewrites this array in place, starting from index 1; copyOf reads index 1
     * as the pass-through value.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
            "Only skids can't get plaintext. Credits to Marlow.",
            ""
    };

    // Each five-digit group is one char, XOR-ed with a key picked by the group's position.
    static {
        // Starting at 1 leaves element 0 exactly as written.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encrypted = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String result = "";
            int encryptionKey = 117;
            // The bound length - 4 stops before a trailing group shorter than five digits, so a
            // ten-character entry decodes two groups (j = 0 and j = 5) and an empty entry yields
            // an empty result.
            for (int j = 0; j < encrypted.length() - 4; j += 5) {
                // A group that is not all digits makes parseInt throw inside the static
                // initializer, so the class would fail to load.
                char currentChar = (char) Integer.parseInt(encrypted.substring(j, j + 5));
                // The key depends only on the group's position modulo five, so group 7 gives 7 % 5
                // = 2 and is XOR-ed with 76.
                switch ((j / 5) % 5) {
                    case 1:
                        encryptionKey = 224;
                        break;
                    case 2:
                        encryptionKey = 76;
                        break;
                    case 3:
                        encryptionKey = 140;
                        break;
                    case 4:
                        encryptionKey = 110;
                        break;
                    case 5:
                        encryptionKey = 161;
                        break;
                    default:
                        encryptionKey = 117;
                        break;
                }
                result = result + Character.toString((char) (currentChar ^ encryptionKey));
            }
            // Writing back into the same slot means decoding runs once per class load.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = result;
        }
    }
    /**
     * Guards access to store. Each Entry has its own lock, so two entries never block each other
     * even when they share one store.
     */
    private final Object lock = new Object();
    protected String label;

    /**
     * updateFrom assigns another entry's reference here, after which both entries read and change
     * the same lists.
     */
    protected ListStore store;
    protected boolean enabled;

    protected boolean showAll;
    /**
     * getExcludedCount adds one to its count while this stays false.
     */
    protected boolean excludeMode = false;
    private boolean hidden2;

    /**
     * The store must be non-null, since its items are sorted here under the lock; an unsorted list
     * passed in ends up in natural order.
     */
    public Entry(final Coordinate jid, final String passThrough, final ListStore store,
                 final boolean enabled, boolean systemAccount, final boolean showAll, final String bio,
                 final String avatar, String label) {
        super(jid, passThrough, null, systemAccount, bio, avatar, systemAccount);
        this.store = store;
        synchronized (lock) {
            this.store.sortItems();
        }
        this.enabled = enabled;
        this.label = label;
        this.showAll = showAll;
    }

    @Override
    public final void updateFrom(Contact xid) {
        synchronized (lock) {
            // Nothing changes unless the JIDs match by sameAs and the source is an Entry; any
            // other input is silently ignored.
            if (jid.sameAs(xid.getJid()) && xid instanceof Entry) {
                // The current bio is saved before super.updateFrom runs. It is restored afterwards
                // and replaced only if the source's bio is non-null, so a null bio in the source
                // keeps this one.
                String currBio = this.bio;
                super.updateFrom(xid);
                // The shared list is sorted again after taking the reference.
                this.store = ((Entry) xid).store;
                this.store.sortItems();
                this.enabled = ((Entry) xid).enabled;
                this.showAll = ((Entry) xid).showAll;
                this.excludeMode = ((Entry) xid).excludeMode;
                this.label = ((Entry) xid).label;

                this.bio = currBio;
                if (xid.getBio() != null) {
                    this.bio = xid.getBio();
                }
            }
        }
    }

    public final List<String> getItems() {
        synchronized (lock) {
            // Returns a copy taken under the lock, so later changes by the caller do not reach the
            // store.
            return new ArrayList(this.store.getItems());
        }
    }

    /**
     * Members are items with no matching key: items [a, b, c] with keys {b} give members [a, c],
     * and getAdmins gives [b].
     */
    public final List getMembers() {
        synchronized (lock) {
            List items = new ArrayList();
            for (Object jid : this.store.getItems()) {
                // Each item is cast to String, so a non-string element would throw
                // ClassCastException.
                if (!this.isRegistered((String) jid)) {
                    items.add(jid);
                }
            }
            return items;
        }
    }

    public final List<String> getOrderedItems() {
        synchronized (lock) {
            return new ArrayList(this.store.getOrderedItems());
        }
    }

    /**
     * Admins are the items that also appear in the key set.
     */
    public final List getAdmins() {
        synchronized (lock) {
            List items = new ArrayList();
            for (Object jid : this.store.getItems()) {
                if (this.isRegistered((String) jid)) {
                    items.add(jid);
                }
            }
            return items;
        }
    }

    /**
     * Always returns true, added or not, so a duplicate cannot be told apart. Sorting after each
     * add keeps the list ordered.
     */
    public final boolean addItem(String item) {
        synchronized (lock) {
            if (!this.containsItem(item)) {
                this.store.addToItems(item);
                this.store.sortItems();
            }
            return true;
        }
    }

    /**
     * The key is removed even when the item is absent; the result reports only whether the item
     * list changed.
     */
    public final boolean removeItem(String item) {
        synchronized (lock) {
            return this.store.removeEntry(item);
        }
    }

    /** A member banned: out of the members and admins, into the banned (ordered) list. */
    public final void banItem(String item) {
        synchronized (lock) {
            // The boolean from moveToOrdered is dropped, and banning the same item twice leaves
            // two copies in the ordered list.
            this.store.moveToOrdered(item);
        }
    }

    /** A banned member unbanned: out of the banned list. */
    public final void unbanItem(String item) {
        synchronized (lock) {
            // Works on the live ordered list and removes only the first matching occurrence.
            this.store.getOrderedItems().remove(item);
        }
    }

    private boolean containsItem(String item) {
        synchronized (lock) {
            return this.store.containsItem(item);
        }
    }

    /**
     * Adds only to the key set, not to items, so the new key shows up in getAdmins only if the
     * same string is already an item. Returns false when the key already exists.
     */
    public final boolean addEntry(String entry) {
        synchronized (lock) {
            return this.store.addKey(entry);
        }
    }

    /**
     * Wraps the given list with an empty ordered list and key set; flags start false and bio,
     * avatar and label start null.
     */
    private Entry(final Coordinate jid, final String passThrough, final List items) {
        this(jid, passThrough, new ListStore(items, new ArrayList(), new HashSet()), false, false, false, null, null, null);
    }

    public static Entry fromName(String name) {
        Entry xid = new Entry(Coordinate.parse(name), null, new ArrayList());
        // Set after construction, since the private constructor always passes false.
        xid.systemAccount = true;
        return xid;
    }

    public static Entry copyOf(Entry original) {
        // Because the new entry has the original's JID, updateFrom copies its flags and label and
        // makes the copy share the original's store.
        Entry xid = new Entry(original.getJid(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1], new ArrayList());
        xid.updateFrom(original);
        return xid;
    }

    @Override
    public final String getName() {
        return this.name != null ? this.name : null;
    }

    public final void setExcludeMode(boolean mode) {
        this.excludeMode = mode;
    }

    public final boolean isShowAll() {
        return this.showAll;
    }

    public final void setHidden(boolean hidden) {
        this.hidden2 = hidden;
    }

    public final int getEntryCount() {
        // Example: three keys with showAll true gives 4.
        return (this.store.getKeys().size() + (this.showAll ? 1 : 0));
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean isRegistered(String registered) {
        return this.store.hasKey(registered);
    }

    @Override
    public final boolean isSystemAccount() {
        // Returns true whatever the systemAccount field holds.
        return true;
    }

    public final boolean isHidden2() {
        return this.hidden2;
    }

    public final int getKeyCount() {
        // Counts the ordered list, which holds banned items, not the key set.
        return this.store.getOrderedItems().size();
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean matches(final Contact contactBone) {
        // Compares the contact's JID string against the key set without taking the lock.
        return this.store.containsKeyOf(contactBone);
    }

    public final void setEnabled(final boolean newState) {
        this.enabled = newState;
    }

    public final int getItemCount() {
        return this.store.getItems().size();
    }

    public final int getExcludedCount() {
        // Example: four items with excludeMode false gives 5, and with excludeMode true gives 4.
        return this.store.getItems().size() + (this.excludeMode ? 0 : 1);
    }

    public final boolean hasNoName() {
        // Returns true when the label is non-null and non-empty.
        return !TextUtils2.isNullOrEmpty(this.label);
    }

    public final boolean isExcludeMode() {
        return this.excludeMode;
    }

    /**
     * Holds the three collections with no locking of its own; Entry's lock serializes access
     * through Entry.
     */
    public static final class ListStore {

        private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";

        private List items;
        private List ordered;
        private Set keys;

        public ListStore() {
            this(new ArrayList(), new ArrayList(), new HashSet());
        }

        /**
         * Keeps the caller's collections as they are, so they become the live state.
         */
        public ListStore(List items, List ordered, Set keys) {
            this.items = items;
            this.ordered = ordered;
            this.keys = keys;
        }

        public final void addToItems(String e) {
            this.items.add(e);
        }

        public final boolean addKey(String key) {
            return this.keys.add(key);
        }

        public final Set getKeys() {
            return this.keys;
        }

        public final boolean containsKeyOf(Contact contactBone) {
            return this.keys.contains(contactBone.getJidString());
        }

        public final boolean removeEntry(String str) {
            this.keys.remove(str);
            return this.items.remove(str);
        }

        public final List getItems() {
            return this.items;
        }

        public final void sortItems() {
            Collections.sort(this.items);
        }

        public final List getOrderedItems() {
            return this.ordered;
        }

        public final boolean hasKey(String key) {
            return this.keys.contains(key);
        }

        public final boolean addEntry(String jid) {
            // Appends to items even if the string is already there; the result reflects only
            // whether the key was new.
            this.items.add(jid);
            return this.keys.add(jid);
        }

        public final boolean containsItem(String item) {
            return this.items.contains(item);
        }

        public final boolean moveToOrdered(String item) {
            // Removes the item from keys and from the first matching position in items, then
            // appends it to the ordered list.
            this.keys.remove(item);
            this.items.remove(item);
            return this.ordered.add(item);
        }
    }
}
