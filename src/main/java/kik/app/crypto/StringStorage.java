package kik.app.crypto;

import com.fenterex.async.Deferred;

import app.crypto.Checkpoint;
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
 * ImageCacheManager is its implementation.
 */
public interface StringStorage {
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
    void deleteFile(File file);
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
}
