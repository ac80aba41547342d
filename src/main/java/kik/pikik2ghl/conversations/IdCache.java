/*
 * Tracks contacts by an int id derived from each identity's JID, keeping an in-memory map of
 * entries plus a set of ids marked removed that survives restarts through StringStorage. The
 * constructor loads the saved ids, refresh then builds entries whose removed flag comes from that
 * set, and markAllRemoved, removeMissing and clear write the set back via persist. Callers filter
 * identity lists with filterUnremoved and read active entries with activeEntries. The entry map
 * and the saved-id set are shared state, and every method touches them only while holding lock.
 */
package kik.pikik2ghl.conversations;

import app.model.EntryCache;

import com.common.logging.Logger2;

import com.fenterex.imageutil.Base64Codec;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import app.model.Contact;
import kik.app.crypto.KeyEncoder;
import kik.app.crypto.StringStorage;

public final class IdCache {
   /**
    * Loading here, before any refresh, lets refresh see the ids that were saved on an earlier run.
    */
   public IdCache(KeyEncoder encoder, StringStorage storage) {
      this.encoder = encoder;
      this.storage = storage;
      this.load();
   }

   public final void refresh(List identities) {
      Iterator iterator = identities.iterator();

      while(iterator.hasNext()) {
         EntryCache identity;
         if((identity = (EntryCache)iterator.next()) != null) {
            Contact contact = this.encoder.makeRecord(identity.getName(), true);
            // idFor builds the record a second time, so the id always matches what prune and
            // filterUnremoved compute for the same identity.
            int id = this.idFor(identity);
            synchronized(this.lock) {
               // addIfAbsent never overwrites, so an entry that already exists keeps its current
               // removed flag.
               this.addIfAbsent(contact, id, this.savedIds.contains(id));
            }
         }
      }

   }

   public final List prune(List identities) {
      // Unlike refresh, this loop does not skip null elements, and idFor would fail on one.
      ArrayList ids = new ArrayList();
      Iterator iterator = identities.iterator();

      while(iterator.hasNext()) {
         ids.add(Integer.valueOf(this.idFor((EntryCache)iterator.next())));
      }

      return this.removeMissing(ids);
   }

   // Drops every cached entry whose id is not in the given list and returns the dropped ids.
   private List removeMissing(List ids) {
      HashSet missing;
      synchronized(this.lock) {
         // Only the key snapshot is taken under the lock, while the subtraction works on the
         // private copy.
         missing = new HashSet(this.entries.keySet());
      }
      Iterator iterator = ids.iterator();

      while(iterator.hasNext()) {
         missing.remove((Integer)iterator.next());
      }

      boolean changed = false;
      synchronized(this.lock) {
         iterator = missing.iterator();

         while(iterator.hasNext()) {
            Integer id = (Integer)iterator.next();
            this.entries.remove(id);
            // Only a shrink of the saved set triggers a write, because the entry map itself is
            // never persisted.
            if(this.savedIds.remove(id)) {
               changed = true;
            }
         }
      }

      if(changed) {
         synchronized(this.lock) {
            this.persist();
         }
      }

      return new ArrayList(missing);
   }

   public final void clear() {
      synchronized(this.lock) {
         this.entries.clear();
         this.savedIds.clear();
         // Writing the now-empty set means a later load restores no removed ids.
         this.persist();
      }
   }

   // Stores the saved ids as base64-encoded big-endian ints.
   private void persist() {
      Integer[] ids = (Integer[])this.savedIds.toArray(new Integer[0]);
      ByteBuffer bytes;
      // Each id takes four bytes, so three ids give a 12-byte buffer, and the view writes them in
      // ByteBuffer's default big-endian order.
      IntBuffer ints = (bytes = ByteBuffer.allocate(ids.length * 4)).asIntBuffer();

      for(int i = 0; i < ids.length; ++i) {
         ints.put(ids[i]);
      }

      String encoded = Base64Codec.encodeToString(bytes.array());
      this.storage.hasSameValue(TorraBex_Encrypted_Strings[1], encoded);
   }

   private void load() {
      String encoded;
      if((encoded = this.storage.getValue(TorraBex_Encrypted_Strings[1])) != null) {
         // If decoding throws, this empty default stays in place and no ids are loaded.
         byte[] bytes = new byte[0];

         try {
            bytes = Base64Codec.decode(encoded);
         } catch (IOException e) {
            Logger2.logError(e);
         }

         IntBuffer ints = ByteBuffer.wrap(bytes).asIntBuffer();
         // Integer division drops any trailing partial int, so 10 bytes yield 2 ids.
         int[] ids = new int[bytes.length / 4];
         ints.get(ids);

         for(int i = 0; i < ids.length; ++i) {
            this.savedIds.add(Integer.valueOf(ids[i]));
         }

      }
   }

   public final void put(Contact contact, int id) {
      synchronized(this.lock) {
         // This replaces any existing entry with an active one, and persist rewrites the saved set
         // even though it is unchanged here.
         this.entries.put(Integer.valueOf(id), new Entry(contact, id, false));
         this.persist();
      }
   }

   public final List activeEntries() {
      // The result is a fresh list, but it holds the same Entry objects that live in the map.
      ArrayList result = new ArrayList();
      synchronized(this.lock) {
         Iterator iterator = this.entries.values().iterator();

         while(iterator.hasNext()) {
            Entry entry;
            if((entry = (Entry)iterator.next()) != null && !entry.removed) {
               result.add(entry);
            }
         }

         return result;
      }
   }

   public final void markAllRemoved() {
      synchronized(this.lock) {
         Iterator iterator = this.entries.values().iterator();

         while(iterator.hasNext()) {
            ((Entry)iterator.next()).removed = true;
         }

         // Saving every current key means that after a restart, refresh recreates these entries
         // already flagged as removed.
         this.savedIds.addAll(this.entries.keySet());
         this.persist();
      }
   }

   public final boolean contains(int id) {
      synchronized(this.lock) {
         return this.entries.containsKey(Integer.valueOf(id));
      }
   }

   public final void addIfAbsent(Contact contact, int id, boolean removed) {
      synchronized(this.lock) {
         if(!this.entries.containsKey(Integer.valueOf(id))) {
            this.entries.put(Integer.valueOf(id), new Entry(contact, id, removed));
         }

      }
   }

   public final List filterUnremoved(List identities) {
      ArrayList result = new ArrayList();
      // A null list yields an empty result, and identities with no cached entry count as not
      // removed.
      if(identities != null) {
         Iterator iterator = identities.iterator();

         while(iterator.hasNext()) {
            EntryCache identity = (EntryCache)iterator.next();
            int id = this.idFor(identity);
            synchronized(this.lock) {
               Entry entry = (Entry)this.entries.get(Integer.valueOf(id));
               if(entry == null || !entry.removed) {
                  result.add(identity);
               }
            }
         }
      }

      return result;
   }

   public final int activeSize() {
      // This builds the whole active list under the lock just to count it.
      return this.activeEntries().size();
   }

   public final int idFor(EntryCache identity) {
      // The id is the hashCode of the JID string, so it can be negative and is only as unique as
      // that hash.
      return this.encoder.makeRecord(identity.getName(), true).getJidString().hashCode();
   }

   /**
    * This lock guards entries, savedIds and every write to an Entry's removed flag.
    */
   private final Object lock = new Object();
   private final HashMap entries = new HashMap();
   private final HashSet savedIds = new HashSet();
   private final StringStorage storage;
   private final KeyEncoder encoder;
   private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Norvale";
   private static final String TorraBex_Credits = "TorraBex courtesy of Norvale";
   private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Norvale.", "00237002310004700146002020023900229000450021500136002250023000040001460021200233002500004500218002110022900239000480021300213002320025300106002420021300242002310003400213002170023100250000450021100212002100025200037002230020900227002520010600216002110024500227000450020700201002270023400106002130022200245"};

   // Decodes the string table: every five digits form one char, XORed with a key picked by its position.
   static {
      // Index 0 is left as it is and only later slots are rewritten in place.
      for(int index = 1; index < TorraBex_Encrypted_Strings.length; ++index) {
         String encoded = TorraBex_Encrypted_Strings[index];
         String decoded = "";

         int pos;
         // Each pass consumes five digits: the substring reads pos through pos+4, then ++pos, pos
         // += 3 and the loop's ++ move on by five, so passes start at 0, 5, 10 and so on.
         for(pos = 0; pos < encoded.length() - 4; ++pos) {
            char code = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
            ++pos;
            int key;
            // (pos - 1) / 5 is the index of the char being built, and % 5 cycles through the keys,
            // with index 0 falling to default.
            switch((pos - 1) / 5 % 5) {
            case 1:
               key = 142;
               break;
            case 2:
               key = 68;
               break;
            case 3:
               key = 188;
               break;
            case 4:
               key = 186;
               break;
            case 5:
               key = 145;
               break;
            default:
               key = 134;
            }

            pos += 3;
            decoded = decoded + Character.toString((char)(code ^ key));
         }

         TorraBex_Encrypted_Strings[index] = decoded;
      }

   }
}
