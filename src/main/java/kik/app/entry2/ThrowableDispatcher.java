package kik.app.entry2;

import com.fenterex.async.Deferred;
import com.fenterex.async.RequestCallback;

import java.util.Set;

import app.model.Contact;

/**
 * Settles the pending deferreds for one batched contact request, keyed by JID string, and owns no
 * state besides its queue and the keys it asked for.
 */
final class ThrowableDispatcher extends RequestCallback {
    private static final String TorraBex_Credits = "TorraBex courtesy of Marlow";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Marlow";
    private static final String[] ENCRYPTED_STRINGS;
    final Logger2 owner;
    final Set keys;

    ThrowableDispatcher(Logger2 contactRequestQueue, Set set) {
        this.owner = contactRequestQueue;
        this.keys = set;
    }

    @Override
    public final void onValue(Object o) {
        Set value = (Set) o;
        // Resolving, removing and draining all happen under the pending-map lock so no other
        // thread sees a key that is settled but still listed.
        synchronized (this.owner.cache) {
            // Each returned contact completes its own pending deferred and is removed, so the keys
            // loop below skips it.
            for (Contact contact : (Set<Contact>) value) {
                String key = contact.getJid().getKey();
                ((Deferred) this.owner.cache.get(key)).setSuccess(contact);
                this.owner.cache.remove(key);
            }
            // Any requested key still pending got no contact in the response and fails with the
            // second string-table entry.
            for (String key2 : (Set<String>) this.keys) {
                Deferred deferred = (Deferred) this.owner.cache.get(key2);
                if (deferred != null) {
                    deferred.setFailure(new Throwable(ENCRYPTED_STRINGS[1]));
                    this.owner.cache.remove(key2);
                }
            }
            // Draining runs while still holding the lock, after this batch's keys are gone.
            this.owner.updating = false;
        }
        // Called outside the lock.
        this.owner.flushPending();
    }

    @Override
    public final void onFailure(Throwable error) {
        synchronized (this.owner.cache) {
            // Unlike the success path, one error fails every key of the batch that is still
            // pending.
            for (String key : (Set<String>) this.keys) {
                if (((Deferred) this.owner.cache.get(key)) != null) {
                    ((Deferred) this.owner.cache.get(key)).setFailure(error);
                    this.owner.cache.remove(key);
                }
            }
            this.owner.updating = false;
        }
        // The idle check runs only when there is no presence payload left.
        if (this.owner.cache.isEmpty()) {
            this.owner.flushPending();
        }
    }

    static {
        // Entry 0 stays as written, because decoding starts at index 1.
        String[] strArr = new String[2];
        strArr[0] = "Only skids can't get plaintext. Credits to Marlow.";
        strArr[1] = "002240003300244001730017300226000960023200178001730024400096002410017400167002370005300237";
        ENCRYPTED_STRINGS = strArr;
        // Decodes every entry after the first in place: five-digit groups, each XORed with a rotating key.
        int index = 1;
        while (index < ENCRYPTED_STRINGS.length) {
            String encoded = ENCRYPTED_STRINGS[index];
            String publicx = "";
            int cacheEntry = 0;
            // Stops once fewer than five characters remain, so a short tail is dropped.
            while (cacheEntry < encoded.length() - 4) {
                char defer = (char) Integer.parseInt(encoded.substring(cacheEntry, (cacheEntry + 4) + 1));
                cacheEntry++;
                cacheEntry++;
                int key;
                switch((cacheEntry / 5) % 5) {
                    case 1:
                        key = 64;
                        break;
                    case 2:
                        key = 157;
                        break;
                    case 3:
                        key = 193;
                        break;
                    case 4:
                        key = 200;
                        break;
                    case 5:
                        key = 175;
                        break;
                    default:
                        key = 134;
                }
                cacheEntry++;
                cacheEntry++;
                publicx = publicx + Character.toString((char) (key ^ defer));
            }
            ENCRYPTED_STRINGS[index] = publicx;
            index++;
        }
    }
}
