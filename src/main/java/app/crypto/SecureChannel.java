/*
 * Declares a large channel contract keyed by String names and aliases: lookups yield EntryCache
 * records, Candidate messages are checked, sealed and opened, and many getters expose EventBus3
 * objects. EntryCache values from loadKey, findSession or listEntries are the ones setActive,
 * verifyToken, isExpired and countRecords accept.
 */
package app.crypto;

import app.model.Candidate;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;

import java.util.List;
import java.util.Vector;

import app.model.EntryCache;
import app.model.Contact;

public interface SecureChannel {
   String TorraBex_Credits = "TorraBex courtesy of Alex Example";
   String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Alex Example";

   EventBus3 getSessionKey();

   EntryCache loadKey(String name);

   EventBus3 getPublicKey();

   void setListener(Candidate message);

   EntryCache findSession(String name);

   EventBus3 getCertificate();

   EventBus3 getHandle();

   EventBus3 getState();

   void reset();

   /**
    * Takes a raw Vector, so the element type of peers is not checked at compile time.
    */
   void registerPeers(Vector peers, Contact contact);

   EventBus3 getChannel();

   EventBus3 getKeyring();

   void flushBuffers();

   void writeRecord(String name, int value);

   boolean isTrusted(Candidate message);

   EventBus3 getIdentity();

   EventBus3 getSigner();

   void clearPending();

   EventBus3 getDigest();

   void setActive(EntryCache entry, boolean active);

   void disconnect();

   EventBus3 getNonce();

   int getRetryCount();

   boolean verifyToken(EntryCache entry, Candidate message);

   /**
    * Only this list is typed; listPeers, listKeys and listRecords return a raw List, so callers
    * must cast their elements.
    */
   List<EntryCache> listEntries();

   void removeConversation(String conversationId);

   EventBus3 getBuffer();

   boolean isExpired(EntryCache entry);

   List listPeers();

   void setName(String name);

   List listKeys();

   /**
    * openEnvelope and sealEnvelope both take a Candidate and return a Deferred, while isTrusted
    * and verifyToken answer about a Candidate with a plain boolean.
    */
   Deferred openEnvelope(Candidate message);

   Deferred sealEnvelope(Candidate message);

   int getTimeout();

   /** Unread messages in the peers' (new chats') conversations, as getTimeout is of the records'. */
   int getPeerUnreadCount();

   EventBus3 getSalt();

   EventBus3 getCounter();

   boolean hasAlias(String alias);

   int countRecords(EntryCache entry);

   void close();

   EventBus3 getOwner();

   EventBus3 getMetadata();

   List listRecords();

   void removeAlias(String alias);

   EventBus3 getHost();

   void deleteRecord(String name);
}
