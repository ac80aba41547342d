package kik.app.crypto;

import com.fenterex.async.Deferred;

import app.crypto.Checkpoint;
import app.crypto.DataStore;
import app.crypto.Handler2;
import app.model.Candidate;
import app.model.Contact;
import app.model.EntryCache;
import app.model.NamePair;
import app.model.SessionInfo;
import com.fenterex.async.EventBus3;
import com.fenterex.async.Deferred;
import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.UUID;
import java.util.Vector;
import kik.app.model.Entry;
import kik.app.model.TaskInfo;

/**
 * The app's local store: key-value settings, contacts, messages, sessions and content files.
 * ImageCacheManager is its implementation. It is also the app's DataStore: the DataStore names
 * (the same operations under other names) lead to its own methods.
 */
public interface StringStorage extends DataStore {
    void initialize();
    void storeEntry(EntryCache entry, Candidate message);
    boolean hasContactLocked(Contact contact);
    void resetAll(TaskInfo account);
    String getString(String key);
    void refreshContact(Contact contact);
    boolean externalFileExists(String name);
    Candidate storeMessageContent(Candidate message);
    void submitRequest(Object request);
    boolean copyContentToFile(String id, String path);
    boolean hasSession(String id);
    boolean hasStoredFlag();
    void fireItemsChanged(List list);
    boolean storeMessages(List list);
    String getExternalFilePath(String name);
    void closeDatabase();
    boolean storeContacts(List list);
    void storeFilterImage(byte[] bytes, Entry setting);
    boolean saveObject(String name, Object value, String type);
    boolean isProfileCacheReady();
    void fireKeyChanged(String key);
    String getUploadDirPath();
    void storeProfileImage(byte[] bytes, TaskInfo account);
    Boolean getBoolean(String key);
    Deferred uploadContent(String id, String type, byte[] bytes, Checkpoint checkpoint);
    boolean hasMessage(Candidate message);
    void exportFile(File file);
    Handler2 getHandler();
    boolean isValidFile(File file);
    NamePair getKeyValue(String key);
    Integer getInteger(String key, int defaultValue);
    boolean removeMessage(Candidate message);
    EventBus3 getCountChangedSource();
    Long getLong(String key);
    void setStoredFlag();
    File getFile(String name, boolean create);
    boolean fileExists(String name);
    boolean removeContacts(List list);
    boolean updateMessage(Candidate message);
    boolean deleteMessage(String id);
    Hashtable getContacts();
    boolean deleteContact(String id);
    boolean putInteger(String key, Integer value);
    boolean isFileStored(String name);
    void fireCountChanged(Integer count);
    boolean hasContact(Contact contact);
    Hashtable getSessions();
    void storeFile(UUID uuid, File file);
    File saveFile(String name, Object content, boolean overwrite, boolean temporary, boolean persistent);
    Hashtable getMessages();
    Contact getContact(String id);
    boolean putBoolean(String key, Boolean value);
    boolean isContentUploading(String id);
    int[] getImageSize(String name);
    void storeProfileBackground(byte[] bytes, TaskInfo account);
    boolean putKeyValue(NamePair pair);
    boolean storeSessions(ArrayList list);
    EventBus3 getContactChangedSource();
    boolean cancelUpload(String id);
    Object loadObject(String name, boolean remove);
    boolean putLong(String key, Long value);
    boolean putString(String key, String value);
    byte[] readBytes(String name);
    boolean putKeyValues(Vector pairs);
    boolean storeSession(SessionInfo session);

    default Boolean parseFlag(String a) {
        return getBoolean(a);
    }

    default Candidate mapEntry(Candidate a) {
        return storeMessageContent(a);
    }

    default Contact fetchItem(String a) {
        return getContact(a);
    }

    default Deferred createRecord(String a, String b, byte[] c, Checkpoint d) {
        return uploadContent(a, b, c, d);
    }

    /** The count changes (an Integer each), which the roster manager's listener takes. */
    default EventBus3 getIterator() {
        return getCountChangedSource();
    }

    default EventBus3 getReader() {
        return getContactChangedSource();
    }

    default File createFile(String a, Object b, boolean c, boolean d, boolean e) {
        return saveFile(a, b, c, d, e);
    }

    default File resolveFile(String a, boolean b) {
        return getFile(a, b);
    }

    default Handler2 openCursor() {
        return getHandler();
    }

    default Hashtable snapshotMap() {
        return getContacts();
    }

    default Hashtable getTable() {
        return getSessions();
    }

    default Hashtable getCache() {
        return getMessages();
    }

    default Integer readCount(String a, int b) {
        return getInteger(a, b);
    }

    default Long excessSize(String a) {
        return getLong(a);
    }

    default NamePair findEntry(String a) {
        return getKeyValue(a);
    }

    default Object readValue(String a, boolean b) {
        return loadObject(a, b);
    }

    default String getValue(String a) {
        return getString(a);
    }

    default String lookupName(String a) {
        return getExternalFilePath(a);
    }

    default String describe() {
        return getUploadDirPath();
    }

    default boolean mergeAll(ArrayList a) {
        return storeSessions(a);
    }

    default boolean containsEntry(Candidate a) {
        return hasMessage(a);
    }

    default boolean deleteEntry(Candidate a) {
        return removeMessage(a);
    }

    default boolean removeEntry(Candidate a) {
        return updateMessage(a);
    }

    default boolean containsItem(Contact a) {
        return hasContact(a);
    }

    default boolean matchesItem(Contact a) {
        return hasContactLocked(a);
    }

    default boolean existsFile(File a) {
        return isValidFile(a);
    }

    default boolean addAll(List a) {
        return storeContacts(a);
    }

    default boolean hasAll(List a) {
        return storeMessages(a);
    }

    default boolean removeAll(List a) {
        return removeContacts(a);
    }

    default boolean isEnabled(NamePair a) {
        return putKeyValue(a);
    }

    default boolean acceptVisitor(SessionInfo a) {
        return storeSession(a);
    }

    default boolean checkFlag(String a, Boolean b) {
        return putBoolean(a, b);
    }

    default boolean equalsValue(String a, Integer b) {
        return putInteger(a, b);
    }

    default boolean checkVersion(String a, Long b) {
        return putLong(a, b);
    }

    default boolean putValue(String a, Object b, String c) {
        return saveObject(a, b, c);
    }

    default boolean hasSameValue(String a, String b) {
        return putString(a, b);
    }

    default boolean setPref(String a, String b) {
        return copyContentToFile(a, b);
    }

    default boolean existsKey(String a) {
        return fileExists(a);
    }

    default boolean isValid(String a) {
        return isFileStored(a);
    }

    default boolean canRead(String a) {
        return externalFileExists(a);
    }

    default boolean containsKey(String a) {
        return hasSession(a);
    }

    default boolean isLocked(String a) {
        return isContentUploading(a);
    }

    default boolean isReadOnly(String a) {
        return cancelUpload(a);
    }

    default boolean isExpired(String a) {
        return deleteContact(a);
    }

    default boolean matchesPattern(String a) {
        return deleteMessage(a);
    }

    default boolean appendAll(Vector a) {
        return putKeyValues(a);
    }

    default boolean hasChanges() {
        return hasStoredFlag();
    }

    default boolean isEmpty() {
        return isProfileCacheReady();
    }

    default byte[] loadBytes(String a) {
        return readBytes(a);
    }

    default int[] parseCodes(String a) {
        return getImageSize(a);
    }

    default void storeItem(Contact a) {
        refreshContact(a);
    }

    default void copyEntry(EntryCache a, Candidate b) {
        storeEntry(a, b);
    }

    default void loadFile(File a) {
        exportFile(a);
    }

    default void setLimit(Integer a) {
        fireCountChanged(a);
    }

    default void saveAll(List a) {
        fireItemsChanged(a);
    }

    default void setExtra(Object a) {
        submitRequest(a);
    }

    default void removeKey(String a) {
        fireKeyChanged(a);
    }

    default void readStream(TaskInfo a) {
        resetAll(a);
    }

    default void bindFile(UUID a, File b) {
        storeFile(a, b);
    }

    default void writeBytes(byte[] a, Entry b) {
        storeFilterImage(a, b);
    }

    default void writeStream(byte[] a, TaskInfo b) {
        storeProfileImage(a, b);
    }

    default void appendBytes(byte[] a, TaskInfo b) {
        storeProfileBackground(a, b);
    }

    default void reset() {
        initialize();
    }

    default void clearAll() {
        closeDatabase();
    }

    default void flushAll() {
        setStoredFlag();
    }
}
