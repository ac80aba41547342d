package app.crypto;

import app.model.EntryCache;

import app.model.Candidate;

import com.fenterex.async.Deferred;
import com.fenterex.async.EventBus3;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;

import kik.app.model.TaskInfo;
import app.model.NamePair;
import app.model.Contact;
import app.model.SessionInfo;
import kik.app.model.Entry;

public interface DataStore {
    /**
     * Implicitly public static final, so every DataStore implementation inherits this constant.
     */
    String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    boolean acceptVisitor(SessionInfo sessionVisitor);

    boolean addAll(List entries);

    boolean containsKey(String key);

    /**
     * The raw ArrayList gives no element type, and neither do the List and Vector parameters
     * elsewhere, so the compiler checks no element types.
     */
    boolean mergeAll(ArrayList batches);

    void appendBytes(byte[] data, TaskInfo task);

    boolean appendAll(Vector entries);

    boolean canRead(String key);

    /**
     * The Boolean parameter is boxed, so callers can pass null. checkVersion with its Long and
     * equalsValue with its Integer allow this too.
     */
    boolean checkFlag(String cacheKey, Boolean flag);

    boolean checkVersion(String key, Long version);

    void clearAll();

    void copyEntry(EntryCache other, Candidate bkCandidate);

    void readStream(TaskInfo task);

    void writeStream(byte[] inBuf, TaskInfo task);

    Deferred createRecord(String readerId, String nodeId, byte[] tablePrefix, Checkpoint sessionStreams);

    File createFile(String directory, Object owner, boolean first, boolean second, boolean third);

    boolean deleteEntry(Candidate entry);

    boolean equalsValue(String key, Integer what);

    /**
     * A Hashtable rejects null keys and values, so anything put into the returned table must be
     * non-null. The same holds for getCache and snapshotMap.
     */
    Hashtable getTable();

    int[] parseCodes(String key);

    void flushAll();

    Hashtable getCache();

    Handler2 openCursor();

    boolean existsKey(String existsKey);

    boolean existsFile(File entry);

    Contact fetchItem(String key);

    File resolveFile(String path, boolean flag);

    boolean containsItem(Contact contact);

    boolean containsEntry(Candidate entry);

    NamePair findEntry(String key);

    EventBus3 getIterator();

    /**
     * The boxed Integer return type permits null, and unboxing a null into an int throws
     * NullPointerException.
     */
    Integer readCount(String key, int i);

    EventBus3 getReader();

    boolean hasAll(List entries);

    boolean hasChanges();

    boolean isEmpty();

    boolean isEnabled(NamePair dataEntry);

    boolean isExpired(String key);

    void loadFile(File file);

    void saveAll(List entries);

    boolean hasSameValue(String first, String second);

    boolean isLocked(String key);

    boolean isReadOnly(String dataEntry);

    boolean isValid(String key);

    boolean matchesItem(Contact contact);

    boolean matchesPattern(String key);

    Object readValue(String key, boolean tooltip);

    /**
     * Like readCount, this boxed return type permits null.
     */
    Long excessSize(String key);

    void reset();

    void setExtra(Object obj);

    void storeItem(Contact contact);

    String getValue(String key);

    boolean putValue(String key, Object value, String extra);

    boolean removeAll(List entries);

    void removeKey(String removeKey);

    boolean removeEntry(Candidate entry);

    String describe();

    /**
     * The boxed Boolean return type permits null, so callers should not unbox it directly.
     */
    Boolean parseFlag(String flag);

    void setLimit(Integer num);

    boolean setPref(String key, String value);

    byte[] loadBytes(String key);

    String lookupName(String key);

    Candidate mapEntry(Candidate candidate);

    void writeBytes(byte[] data, Entry entry);

    void bindFile(UUID uuid, File file);
    void removeFile(String name);

    Hashtable snapshotMap();
}
