/*
 * Acts as the storage facade behind StringStorage. The constructor lays out cache, persistent,
 * upload and external folders and builds file caches, three SQLite helpers and the table wrappers
 * over them; the interface methods then delegate to one of those stores or to one
 * shared-preferences file. Construction order carries dependencies, because the main database
 * helper calls back into this object to save files and reads its static folders while the object
 * is still being built. resetAll, storeMessageContent, updateContentState and hasContactLocked
 * serialise their database work by locking on the main helper. initialize performs the later
 * warm-up and migration of the image caches, and four AsyncSubscriber bridges carry change
 * notifications on the supplied executor.
 */
package com.fenterex.cache2;

import com.fenterex.async.EventBridge;

import com.fenterex.async.Deferred;

import com.fenterex.async.EventBus2;

import com.fenterex.async.AsyncSubscriber;

import kik.app.model.chat.ChatMessageItem;

import com.fenterex.async.EventBus3;

import kik.app.model.TaskInfo;

import app.cache.entry.ConversationFilter;

import app.model.Candidate;

import kik.app.model.Entry;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;

import com.android.volley.toolbox.JsonArrayRequest;
import com.fenterex.cache.DiskCache;
import com.fenterex.cache.ImageLoader;
import com.fenterex.async.Deferred;
import com.common.logging.Logger2;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.Vector;
import java.util.concurrent.ExecutorService;

import kik.pikik2ghl.R;
import kik.pikik2ghl.torrabex.CardCache;
import kik.pikik2ghl.chat.KikApplication;
import kik.pikik2ghl.KeyValueStore;
import kik.pikik2ghl.AppContext;
import app.StringVault;
import kik.pikik2ghl.database.DatabaseSchemaHelper;
import kik.pikik2ghl.media.image.BitmapTransformer;
import kik.pikik2ghl.util.FileLruCache;
import kik.pikik2ghl.util.BitmapUtils2;
import kik.pikik2ghl.util.BitmapUtils;
import app.model.ByteHolder;
import app.model.EntryCache;
import app.model.NamePair;
import app.model.Contact;
import app.model.Label;
import app.model.SessionInfo;
import app.crypto.TextTransform;
import app.crypto.Checkpoint;
import kik.app.crypto.StringStorage;
import app.crypto.Handler2;
import app.crypto2.KeyHolder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ImageCacheManager implements StringStorage {
    private static final String TorraBex_Credits = "TorraBex courtesy of Orrin Vale";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orrin Vale";
    /**
     * Static so the nested MainDatabaseHelper can list it during its migration. Every
     * ImageCacheManager constructor reassigns it, and it must be set before the database helper is
     * built. It is only a path here and is never created by this class.
     */
    private static File cheat;
    /**
     * Target folder for files moved out of cheat by the database migration. It is static for the
     * same reason as cheat, and resetAll deletes its top-level entries.
     */
    private static File renamedCacheDir;
    /**
     * Folder on external storage. It is null when external storage is missing, and
     * externalFileExists then answers false for every name. Each construction reassigns it.
     */
    private static File externalDir;
    /**
     * Created under persistentDir and handed to FileCache and the message table. resetAll deletes
     * its direct entries.
     */
    private static File thumbnailDir;
    /**
     * Entry 0 stays readable text and is never decoded. Every other entry is replaced by its
     * decoded form in the static initialiser. All lookups use fixed indexes, so inserting or
     * reordering entries would shift every use below.
     */
    private static final String[] ENCODED_STRINGS = {"Only skids can't get plaintext. Credits to Orrin Vale.",
            "00242001640021800149002180019800181", "0020900162002180012900235002000017900198",
            "00210001640021200128002100020700183", "0020500177001990012800222", "002130018400192001380021700210",
            "00194001840021200147002350020000179001980018000214001920018800217",
            "0019400184002120014700235002000017900198001650021000198", "0019400184002120014700237002000018000198",
            "0021300181002160015100237002000018000198", "002340018500222", "002360014800128",
            "0023400185002220018300201001960018200208001490022200207001790020800148",
            "002020018500222002010021600201001770019300201002470019200163001930017000222002100016300212001280022200242001810020800137",
            "00229001300025000183001550024500145002470017100254001290015300243001990025400249001530023000179002320012900155002520017200216002060019000193001340021600213001630022500134002170020500181",
            "0022900130002500018300155002450014500247001710025400129001530024300199002540024900153002300017900232001290015500252001720024800206001900019500130002010021000177001930014200212002070013100193001340020700212001630022500134002170020500181",
            "00229001300025000183001550024500145002470017100254001290015300243001990025400249001530023000179002320012900189002080014800200001920018300208001480023900192001780021700130",
            "0022900130002500018300155002450014500247001710025400129001530024300199002540024900153002300017900232001290018900208001380021700196001620022500134002170020500181",
            "002290013000250001830015500245001450024700171002540012900153002430019900254002490015300230001790023200129001550025200172002480020600190001930013000213002130013200212001330021500196",
            "002290013000250001830015500245001450024700171002540012900153002430019900254002490015300230001790023200129001550025200172002480020600190001930013000213002130013300231001740023900192001780021700130",
            "0022900130002500018300155002450014500247001710025400129001530024300199002540024900153002300017900232001290015500252001720024800206001900019300130002130021300130002080014700218002000019000246001360020600207001640022500134002170020500181",
            "00229001300025000183001550024500145002470017100254001290015300243001990025400249001530023000179002320012900155002520017200232002090019100219001480021200211001810020900178002000019600162001980017900218001950018800208",
            "00212001630020800149002130019200189002080017100212001980018500219",
            "0019400191002190014700222002070016400234001480020700211001850021900128",
            "002340015300254001640021200207001640020800137002070024500177002150013900222",
            "0019400191002190014700222002070016400234001420022300129002370014900192001580021000247001490016600245002290024000214001360021300213001810021900147002280020700177002160013000155001560024000146001940020000134002400024400169002550012900179002180013700207001960019000193001840020700216001600020800199001340012900247001440014800156",
            "002000019000193002020021600201001650021900140001500020900162002180012800201001960016300198",
            "00234001850022200201002320021300191001990013400220001960025400246001360021300213001770021400147002420020400177002100013000248001920017900221001300014900209001620020800129",
            "002260019100219001470021800194001640025200138002180019800181002460013400216002010018100155001450021200205001880020800158001490020400185002100014900218002130018100209",
            "0020900162002180012900203002000017900198",
            "00234001850022200201002320021300191001990013400220001960025400246001360021300213001810021900147002420020400177002100013000248001920017900221001300014900209001620020800129",
            "002260019100219001470022200207001640025200138002180019800181002460013400216002010018100155001450021200205001880020800158001490020400185002100014900218002130018100209",
            "0019400191002190014700222002070016400197001420021600210",
            "0021000160002180013700200002060016200208001310020100196001630019700136002130021000181",
            "001940019100216002010020800200001870015500130001950021300254002140013400214001960016200212",
            "001940019100216002010020800200001870015500130001950021300254001950014200223001960019100152001320021800204001810019900134",
            "00200001790021800137", "00194001910021900147002220020700164002340014200223",
            "001940019100219001470022200207001640023400147001940020900181",
            "001940019100219001470022200207001640023400137002180020400181",
            "00194001910021600201002080020000187001550013000195002130025400210001340021500205001810019900158",
            "00194001910021600201002080020000187001550013000195002130025400195001420022300196001910015200128002180020500188002080014900194",
            "0020200185002220020100214002120016400208002010020000213001770019300146002000014300160001920013900215",
            "0022600162002080013100222002070016400220001340021500229001770019300134001490020900177001980014800204002060016200209",
            "00143001860019700128", "0020900190002100020200203002110018100195001420022200214",
            "00209001620020800145002100019600167", "00143001890019700211"};
    /**
     * Assigned only after the table is decoded, because its name is taken from the table.
     */
    private static final Logger LOG;
    /**
     * Contact picture cache. Its change source is forwarded through eventHub to a StoreAccepter
     * bound to this manager, and initialize and resetAll both drive it.
     */
    private ProfileCache profileCache = null;
    /**
     * Content image cache rooted at the private cache directory. It also backs getSecondarySource
     * and is one of the stores FileCache receives.
     */
    private StorageManager contentImageCache = null;
    private CardCache cardCache = null;
    /**
     * Holds the request queue that submitRequest feeds; initialize trims it and resetAll wipes it.
     */
    private RequestCache requestCache = null;
    /**
     * These fields hold 10 and 5, the same numbers given to the two FileLruCache instances. Those
     * instances are built from their own literals, so changing these fields alone does not resize
     * them.
     */
    private final int largeCacheSize;
    private final int smallCacheSize;
    /**
     * Routes the profile cache's change source to its StoreAccepter subscriber.
     */
    private EventBus2 eventHub;
    private final Context context;
    private File cacheDir;
    private File primaryCacheDir;
    /**
     * Lives under the files directory rather than the cache directory, so its contents are not
     * removed when the system clears app caches.
     */
    private File persistentDir;
    private File tempCacheDir;
    private File uploadDir;
    /**
     * Either under the external cache directory or, when that is unavailable, under the private
     * cache, so it is never null after construction.
     */
    private File externalCacheSubDir;
    private FileLruCache largeLruCache;
    private FileLruCache smallLruCache;
    /**
     * Four separate event bridges, each an AsyncSubscriber built with this manager and the
     * executor passed to the constructor. The fire methods dispatch into them, and the
     * get...Source methods expose their buses to listeners.
     */
    private EventBridge contactChangedEvent;
    private EventBridge keyChangedEvent;
    private EventBridge itemsChangedEvent;
    private EventBridge countChangedEvent;
    /**
     * Helper declared at schema version 19 under its own database name. It has no create or
     * standard upgrade work of its own.
     */
    private final LegacyDatabaseHelper legacyDatabase;
    private final TextTransform textTransform;
    private final Handler2 handler;
    /**
     * Owns all named-file storage. saveFile, getFile, readBytes, exportFile and the external-copy
     * methods all end up here.
     */
    private final FileCache fileStore;
    /**
     * Main SQLite helper and also the monitor that the locked write paths synchronise on, so a
     * reset cannot interleave with a message or content update.
     */
    private final MainDatabaseHelper database;
    private final KeyValueDatabaseHelper keyValueDatabase;
    /**
     * Contact table wrapper over the main database. Every contact method here delegates to it.
     */
    private final SqlItemStore contactTable;
    private final SessionTable sessionTable;
    private final KeyValueStore keyValueStore;
    private final SqlCacheStore messageTable;
    /**
     * Upload cache keyed by content id and rooted at uploadDir. putFile, putBytes, contains and
     * remove are all routed to it.
     */
    private DiskCache contentFileCache;

    static {
        // Decodes the string table in place; entry 0 is left as it is.
        for (int index = 1; index < ENCODED_STRINGS.length; index++) {
            String encoded = ENCODED_STRINGS[index];
            String decoded = "";
            // Reads five decimal digits per character. The bound length - 4 stops the loop once
            // fewer than five digits remain. For a 12-digit entry, only the groups at positions 0
            // and 5 are read and the last two digits are dropped.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // Picks the XOR key from the group index modulo 5, so five keys cycle: group 0
                // uses 161, group 1 uses 208, group 2 uses 181, group 3 uses 231 and group 4 uses
                // 187, with group 5 starting over at 161. For example, the digits at position 15
                // form group 3 and are XORed with 231.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 208;
                        break;
                    case 2:
                        key = 181;
                        break;
                    case 3:
                        key = 231;
                        break;
                    case 4:
                        key = 187;
                        break;
                    case 5:
                        key = 111;
                        break;
                    default:
                        key = 161;
                        break;
                }
                // XOR of the parsed code and the key gives the output character, which is appended
                // to the text built so far.
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            // Replaces the entry in place, so the array holds decoded text from here on and the
            // encoded digits are gone.
            ENCODED_STRINGS[index] = decoded;
        }
        // Must follow the loop, since the logger name comes from a decoded entry.
        LOG = LoggerFactory.getLogger(ENCODED_STRINGS[1]);
    }

    /**
     * Builds everything in dependency order. Directories come first, then file caches, event
     * bridges, caches and FileCache, then the database helpers and their table wrappers, and
     * finally registration with KeyHolder. MainDatabaseHelper's constructor may call
     * storeDefaultAppIcons, which saves through fileStore and reads the static cheat and
     * renamedCacheDir folders. For that reason those must be assigned before the helper is built,
     * and StringVault.load also receives this partly built object.
     */
    public ImageCacheManager(Context context, TextTransform textTransform, ExecutorService service) {
        largeCacheSize = 10;
        smallCacheSize = 5;
        eventHub = new EventBus2();
        // Keeps the application context rather than the caller's, because this object and its
        // stores outlive any single screen. All directory and preference lookups below go through
        // it.
        this.context = context.getApplicationContext();
        // Private cache directory. The primary, temp, upload and cheat folders are built under it,
        // while persistentDir and its two children sit under the files directory.
        cacheDir = this.context.getCacheDir();
        primaryCacheDir = new File(cacheDir, ENCODED_STRINGS[2]);
        persistentDir = new File(this.context.getFilesDir(), ENCODED_STRINGS[3]);
        thumbnailDir = new File(persistentDir, ENCODED_STRINGS[4]);
        renamedCacheDir = new File(persistentDir, ENCODED_STRINGS[5]);
        cheat = new File(cacheDir, ENCODED_STRINGS[6]);
        tempCacheDir = new File(cacheDir, ENCODED_STRINGS[7]);
        uploadDir = new File(cacheDir, ENCODED_STRINGS[8]);
        // getExternalCacheDir returns null when shared storage is unavailable. In that case the
        // subfolder falls back to the private cache, so getExternalFilePath still has a folder to
        // point at.
        if (this.context.getExternalCacheDir() != null) {
            externalCacheSubDir = new File(this.context.getExternalCacheDir(), ENCODED_STRINGS[9]);
        } else {
            externalCacheSubDir = new File(cacheDir, ENCODED_STRINGS[9]);
        }
        // The two LRU caches are handed to FileCache, which is their only user in this class.
        largeLruCache = new FileLruCache(10);
        smallLruCache = new FileLruCache(5);
        // The external folder is created only when a storage root exists. Otherwise externalDir is
        // set to null, replacing any folder a previous construction set.
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        if (externalStorageDirectory != null && externalStorageDirectory.exists()) {
            externalDir = new File(externalStorageDirectory, ENCODED_STRINGS[10]);
            if (!externalDir.exists()) {
                externalDir.mkdirs();
            }
        } else {
            externalDir = null;
        }
        // Each folder is created only when missing. mkdirs also creates missing parents, so
        // thumbnailDir and renamedCacheDir would appear even if persistentDir had not been made
        // first.
        if (!primaryCacheDir.exists()) {
            primaryCacheDir.mkdirs();
        }
        if (!tempCacheDir.exists()) {
            tempCacheDir.mkdirs();
        }
        if (!persistentDir.exists()) {
            persistentDir.mkdirs();
        }
        if (!thumbnailDir.exists()) {
            thumbnailDir.mkdirs();
        }
        if (!uploadDir.exists()) {
            uploadDir.mkdirs();
        }
        if (!externalCacheSubDir.exists()) {
            externalCacheSubDir.mkdirs();
        }
        if (!renamedCacheDir.exists()) {
            renamedCacheDir.mkdirs();
        }
        // The four bridges are distinct so that contact, key, item-list and count events stay on
        // separate buses. All of them share the executor passed in.
        contactChangedEvent = new AsyncSubscriber(this, service);
        keyChangedEvent = new AsyncSubscriber(this, service);
        itemsChangedEvent = new AsyncSubscriber(this, service);
        countChangedEvent = new AsyncSubscriber(this, service);
        legacyDatabase = new LegacyDatabaseHelper(this.context);
        this.textTransform = textTransform;
        profileCache = new ProfileCache(this.context.getCacheDir());
        // Subscribes a StoreAccepter bound to this manager to the profile cache's change source
        // through eventHub.
        eventHub.register(profileCache.getChangedSource(), new StoreAccepter(this));
        contentImageCache = new StorageManager(this.context.getCacheDir());
        cardCache = new CardCache(this.context);
        requestCache = new RequestCache(this.context.getCacheDir());
        handler = new PrefsStore(this.context);
        // FileCache needs every folder and both LRU caches. It must exist before
        // MainDatabaseHelper is built, because the helper's migration saves icon files through
        // saveFile, which calls fileStore.
        fileStore = new FileCache(context, primaryCacheDir, tempCacheDir, uploadDir, persistentDir, thumbnailDir,
                renamedCacheDir, largeLruCache, smallLruCache, contentImageCache);
        // Building this helper opens the writable database and may run one-time migrations that
        // call back into this manager. The contact, session and message wrappers below all share
        // it.
        database = new MainDatabaseHelper(this.context, this);
        keyValueDatabase = new KeyValueDatabaseHelper(this.context);
        contactTable = new SqlItemStore(database);
        sessionTable = new SessionTable(database);
        keyValueStore = new KeyValueStore(keyValueDatabase);
        // The message table receives the thumbnail, renamed and temp folders and a reference back
        // to this manager.
        messageTable = new SqlCacheStore(database, thumbnailDir, renamedCacheDir, tempCacheDir, this);
        contentFileCache = new DiskCache(uploadDir, this);
        // Registered last, once every store exists. getContentBitmap and storeMessageContent later
        // obtain image bytes through KeyHolder.getInstance().getEncodedKey.
        KeyHolder.getInstance().setKey(this);
    }

    /**
     * Runs the cache startup steps in a fixed order. These are an optional contact preload,
     * subscription of the profile cache to the count bus, card cache clearing, optional content
     * cache setup, directory setup and request trimming, and a one-time contact migration. Any
     * Throwable from clearing the card cache is logged and swallowed, so the later steps still
     * run.
     */
    @Override
    public final void initialize() {
        // The preload runs while the boolean under entry 28 in preference file 27 is false,
        // including when it was never written, because false is the default. A null context skips
        // it.
        if (context != null && !context.getSharedPreferences(ENCODED_STRINGS[27], 0)
                .getBoolean(ENCODED_STRINGS[28], false)) {
            profileCache.preload(contactTable.getItems(), context);
        }
        // Hands the profile cache the count bus, the same bus getCountChangedSource returns and
        // fireCountChanged dispatches to.
        profileCache.subscribe(ENCODED_STRINGS[29], countChangedEvent.getBus());
        try {
            cardCache.clear();
        } catch (Throwable e) {
            Logger2.logError(e);
        }
        // Same pattern as the preload: the content cache gets the context only while the boolean
        // under entry 31 in preference file 30 is false or unset.
        if (context != null && !context.getSharedPreferences(ENCODED_STRINGS[30], 0)
                .getBoolean(ENCODED_STRINGS[31], false)) {
            contentImageCache.onContextAvailable(context);
        }
        contentImageCache.initDirectory(ENCODED_STRINGS[32]);
        requestCache.trim(ENCODED_STRINGS[33]);
        // True only on the run where the main database went from below 18 to 18 or above. For
        // example, old 17 with new 19 migrates, while old 18 with new 19 does not. The contact
        // detail values are copied into a new ArrayList, so the profile cache gets a list
        // independent of the map's values view.
        if (database.getNewVersion() >= 18 && database.getOldVersion() < 18) {
            ArrayList list = new ArrayList<>(contactTable.getItemsWithDetails().values());
            profileCache.migrate(list);
        }
    }

    /**
     * Rewrites the preference file named after the entry. clear drops every earlier key, then the
     * sender is stored under entry 13 when a message is given. A null message leaves the file
     * empty, a null entry does nothing, and commit writes synchronously.
     */
    @Override
    public final void storeEntry(EntryCache entry, Candidate message) {
        if (entry != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(entry.getName(), 0).edit();
            editor.clear();
            if (message != null) {
                editor.putString(ENCODED_STRINGS[13], message.getSender());
            }
            editor.commit();
        }
    }

    /**
     * Runs hasContact, which stores the contact through contactTable.storeItem, while holding the
     * database monitor. It therefore cannot interleave with resetAll or the other locked writers.
     */
    @Override
    public final boolean hasContactLocked(Contact contact) {
        synchronized (database) {
            return hasContact(contact);
        }
    }

    /**
     * Returns local state to a fresh start. It resets the profile cache for the account, drops and
     * rebuilds the main tables under the database lock, starts the preferences handler, wipes the
     * request cache and transformed bitmaps, and empties the thumbnail and renamed folders. It
     * then clears contact pictures and rewrites the main preference file, keeping one user id.
     */
    @Override
    public final void resetAll(TaskInfo account) {
        if (profileCache != null) {
            profileCache.reset(account);
        }
        synchronized (database) {
            // Eight statements run first, then onCreate rebuilds the schema through createTables.
            // Holding the lock keeps the other locked writers from running between the two steps,
            // while the tables are missing.
            SQLiteDatabase writableDatabase = database.getWritableDatabase();
            MainDatabaseHelper helper = database;
            writableDatabase.execSQL(ENCODED_STRINGS[14]);
            writableDatabase.execSQL(ENCODED_STRINGS[15]);
            writableDatabase.execSQL(ENCODED_STRINGS[16]);
            writableDatabase.execSQL(ENCODED_STRINGS[17]);
            writableDatabase.execSQL(ENCODED_STRINGS[18]);
            writableDatabase.execSQL(ENCODED_STRINGS[19]);
            writableDatabase.execSQL(ENCODED_STRINGS[20]);
            writableDatabase.execSQL(ENCODED_STRINGS[21]);
            helper.onCreate(writableDatabase);
        }
        handler.start();
        requestCache.wipe();
        // The editor is opened here but committed only at the end. SharedPreferences applies clear
        // before any put at commit time, whatever the call order, so the final put survives the
        // clear.
        SharedPreferences.Editor editor = context.getSharedPreferences(ENCODED_STRINGS[12], 0).edit();
        editor.clear();
        BitmapTransformer.clearCache(context);
        if (thumbnailDir != null) {
            // Only direct entries are deleted. File.delete fails on a folder that still has
            // contents, so nested folders holding files remain.
            File[] files = thumbnailDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        if (renamedCacheDir != null) {
            File[] files = renamedCacheDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
        }
        profileCache.clearAll();
        // Read before the commit, so it still sees the value stored before this reset.
        String stored = context.getSharedPreferences(ENCODED_STRINGS[12], 0).getString(ENCODED_STRINGS[22], null);
        // The account's userId is used when present; otherwise the previously stored id is kept.
        // For example, a null account with a stored id keeps that id. If both are missing, null is
        // put, which removes the key after the clear.
        String value = account != null && account.userId != null ? account.userId : stored;
        editor.putString(ENCODED_STRINGS[22], value);
        editor.commit();
    }

    /**
     * Reads from the main preference file. For the key equal to entry 43, a value of exactly 40
     * characters is returned unchanged. Any other non-null value is passed through textTransform,
     * written back with putString and returned. Other keys, and missing values, come back as
     * stored, with null for missing.
     */
    @Override
    public final String getString(String key) {
        String string;
        if (ENCODED_STRINGS[43].equals(key)) {
            string = context.getSharedPreferences(ENCODED_STRINGS[12], 0).getString(key, null);
            if (string != null && string.length() != 40) {
                string = textTransform.transformText(string);
                putString(key, string);
            }
        } else {
            string = context.getSharedPreferences(ENCODED_STRINGS[12], 0).getString(key, null);
        }
        return string;
    }

    @Override
    public final void refreshContact(Contact contact) {
        if (contact != null) {
            profileCache.refresh(contact);
        }
    }

    /**
     * Looks for name plus the suffix in entry 44 inside externalDir. It answers false without
     * touching the file system when no external folder exists.
     */
    @Override
    public final boolean externalFileExists(String name) {
        return externalDir == null ? false : new File(externalDir, name + ENCODED_STRINGS[44]).exists();
    }

    /**
     * Looks up the message item by id and prefers the attachment under entry 45, falling back to
     * entry 46. It turns the attachment into bytes through KeyHolder and decodes them with
     * BitmapFactory. It returns null when neither attachment exists, when KeyHolder returns no
     * bytes, or when BitmapFactory cannot decode them.
     */
    public final Bitmap getContentBitmap(String id) {
        ChatMessageItem item = getContentMessage(id);
        ByteHolder blob;
        if (item.getAttachment(ENCODED_STRINGS[45]) == null) {
            blob = item.getAttachment(ENCODED_STRINGS[46]);
        } else {
            blob = item.getAttachment(ENCODED_STRINGS[45]);
        }
        if (blob != null) {
            byte[] bytes = KeyHolder.getInstance().getEncodedKey(blob);
            if (bytes != null) {
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        }
        return null;
    }

    /**
     * Converts the message to a ChatMessageItem and gives incoming items from two groups of app
     * ids a small app icon. Each image is then moved out of the item into a file named by its
     * content hash and replaced by a Label carrying that hash, with one database row recorded per
     * image. Rows are inserted in one transaction under the database lock. The same message object
     * is always returned; when conversion yields null, nothing is stored.
     */
    @Override
    public final Candidate storeMessageContent(Candidate message) {
        ChatMessageItem item = (ChatMessageItem) ConversationFilter.toItem(message, 8);
        if (item != null) {
            // Icons are attached only to incoming messages; outgoing ones go straight to image
            // extraction.
            if (!message.isOutgoing()) {
                // App ids equal to entry 34 or 35 get the camera icon. Otherwise, ids equal to
                // entry 40 or 41 get the gallery icon, and any other id gets none.
                if (!ENCODED_STRINGS[34].equals(item.getAppId()) && !ENCODED_STRINGS[35].equals(item.getAppId())) {
                    if (ENCODED_STRINGS[40].equals(item.getAppId()) || ENCODED_STRINGS[41].equals(item.getAppId())) {
                        Bitmap bitmap = ((BitmapDrawable) context.getResources()
                                .getDrawable(R.drawable.gallery_app_icon_small)).getBitmap();
                        Bitmap scaled = BitmapUtils.shrinkToFit(((BitmapDrawable) context.getResources()
                                .getDrawable(R.drawable.gallery_app_icon_small)).getBitmap());
                        // The shrunk gallery icon is encoded as PNG bytes and stored as a Label
                        // under the entry 36 key before the scaled bitmap is recycled.
                        if (scaled != null) {
                            item.putObject(ENCODED_STRINGS[36], new Label(BitmapUtils2.toPngBytes(scaled)));
                            if (bitmap != scaled && !scaled.isRecycled()) {
                                scaled.recycle();
                            }
                        }
                    }
                } else {
                    Bitmap bitmap = ((BitmapDrawable) context.getResources()
                            .getDrawable(R.drawable.camera_app_icon_small)).getBitmap();
                    Bitmap scaled = BitmapUtils.shrinkToFit(bitmap);
                    // shrinkToFit may return the resource bitmap itself or a new one. Only a
                    // distinct, not yet recycled result is recycled, so the drawable's own bitmap
                    // stays usable after its PNG bytes are taken.
                    if (scaled != null) {
                        item.putObject(ENCODED_STRINGS[36], new Label(BitmapUtils2.toPngBytes(scaled)));
                        if (bitmap != scaled && !scaled.isRecycled()) {
                            scaled.recycle();
                        }
                    }
                }
            }
            synchronized (database) {
                SQLiteDatabase writableDatabase = database.getWritableDatabase();
                if (item != null) {
                    Vector vector = new Vector<>();
                    // Walks the item's image map. Each map key names an image slot and becomes the
                    // entry 39 column value in that image's row.
                    for (Map.Entry entry : (Set<Map.Entry>) (Set) item.getImages().entrySet()) {
                        String key = (String) entry.getKey();
                        MessageDigest instance;
                        try {
                            // A fresh digest of the algorithm named by entry 11 is made per image,
                            // so no hashing state carries over between images.
                            instance = MessageDigest.getInstance(ENCODED_STRINGS[11]);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                            instance = null;
                        }
                        byte[] bytes = KeyHolder.getInstance().getEncodedKey((ByteHolder) entry.getValue());
                        // Images for which KeyHolder returns no bytes are skipped. They get no
                        // file and no row, and the item keeps its original value under that key.
                        if (bytes != null) {
                            instance.update(bytes, 0, bytes.length);
                            // BigInteger with signum 1 treats the digest as positive, and
                            // toString(16) drops leading zeros. A digest whose first byte is 0x0a
                            // therefore yields a name starting with a, one character shorter than
                            // twice the byte count.
                            String hash = new BigInteger(1, instance.digest()).toString(16);
                            // The file is stored under its hash, so identical images share one
                            // name. The flags are, in saveFile's order, overwrite false, temporary
                            // false and persistent true.
                            saveFile(hash, bytes, false, false, true);
                            Label label = new Label(null);
                            label.setText(hash);
                            ContentValues values = new ContentValues();
                            values.put(ENCODED_STRINGS[37], item.getKey());
                            // Each row ties the item key to the image slot and its hash, with the
                            // fixed integer 3 in the entry 38 column.
                            values.put(ENCODED_STRINGS[38], Integer.valueOf(3));
                            values.put(ENCODED_STRINGS[39], key);
                            values.put(ENCODED_STRINGS[23], hash);
                            vector.add(values);
                            item.putObject(key, label);
                        }
                    }
                    // Rows are committed only after setTransactionSuccessful, and endTransaction
                    // in the finally block ends the transaction even when an exception escapes.
                    // Files already saved above stay on disk either way.
                    writableDatabase.beginTransaction();
                    try {
                        Iterator iterator = vector.iterator();
                        while (iterator.hasNext()) {
                            writableDatabase.insert(ENCODED_STRINGS[24], null, (ContentValues) iterator.next());
                        }
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                    }
                }
            }
        }
        return message;
    }

    /**
     * Sets the entry 23 column to the decimal text of state. The affected rows are picked by a
     * where clause formatted from entry 25 with the id, entry 26 and the number 2. No selection
     * arguments are passed, and the update runs under the database lock.
     */
    final void updateContentState(String id, int state) {
        synchronized (database) {
            SQLiteDatabase writableDatabase = database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put(ENCODED_STRINGS[23], String.valueOf(state));
            writableDatabase.update(ENCODED_STRINGS[24], values,
                    String.format(ENCODED_STRINGS[25], id, ENCODED_STRINGS[26], Integer.valueOf(2)), null);
        }
    }

    /**
     * Only JsonArrayRequest objects are queued on the request cache's queue; any other object,
     * including null, is ignored.
     */
    @Override
    public final void submitRequest(Object request) {
        if (request instanceof JsonArrayRequest) {
            requestCache.getRequestQueue().add((JsonArrayRequest) request);
        }
    }

    /**
     * Hands the file at path to the upload cache under id. When that succeeds, the source file is
     * marked with deleteOnExit, which removes it only when the virtual machine ends normally, not
     * at once. putFile's result is returned.
     */
    @Override
    public final boolean copyContentToFile(String id, String path) {
        File file = new File(path);
        boolean copied = contentFileCache.putFile(id, file);
        if (copied) {
            file.deleteOnExit();
        }
        return copied;
    }

    // Stores the scaled camera and gallery app icons and remembers their hashes.
    private static void storeDefaultAppIcons(ImageCacheManager manager) {
        // Called from the main database helper's migration, which reads cameraIconHash and
        // galleryIconHash right afterwards. If an icon cannot be loaded or shrunk, its hash field
        // keeps its earlier value, which is null on first use.
        MessageDigest digest = null;
        Bitmap cameraIcon = BitmapUtils.shrinkToFit(KikApplication.loadBitmap(R.drawable.camera_app_icon_small));
        if (cameraIcon != null) {
            byte[] bytes = BitmapUtils2.toPngBytes(cameraIcon);
            // The PNG bytes are taken before recycling, so the bitmap is no longer needed for
            // hashing or saving.
            if (!cameraIcon.isRecycled()) {
                cameraIcon.recycle();
            }
            MessageDigest instance;
            try {
                instance = MessageDigest.getInstance(ENCODED_STRINGS[11]);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                instance = null;
            }
            instance.update(bytes, 0, bytes.length);
            // The hex hash is both the stored file name and the value the migration writes into
            // icon rows, so the same icon bytes always map to the same name.
            MainDatabaseHelper.cameraIconHash = new BigInteger(1, instance.digest()).toString(16);
            manager.saveFile(MainDatabaseHelper.cameraIconHash, bytes, false, false, true);
        }
        Bitmap galleryIcon = BitmapUtils.shrinkToFit(KikApplication.loadBitmap(R.drawable.gallery_app_icon_small));
        if (galleryIcon != null) {
            byte[] bytes = BitmapUtils2.toPngBytes(galleryIcon);
            if (!galleryIcon.isRecycled()) {
                galleryIcon.recycle();
            }
            try {
                digest = MessageDigest.getInstance(ENCODED_STRINGS[11]);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            // Same steps as for the camera icon, with the result kept in galleryIconHash.
            digest.update(bytes, 0, bytes.length);
            MainDatabaseHelper.galleryIconHash = new BigInteger(1, digest.digest()).toString(16);
            manager.saveFile(MainDatabaseHelper.galleryIconHash, bytes, false, false, true);
        }
    }

    /** The contact pictures' loader. */
    public final ImageLoader getPrimarySource() {
        return profileCache.getImageLoader();
    }

    /** The content images' loader. */
    public final ImageLoader getSecondarySource() {
        return contentImageCache.getRequestQueue();
    }

    /**
     * Returns the main helper's entry 18, the table name createTables passes first into the
     * template in entry 17. Reading it initialises the nested class, which decodes its table
     * first.
     */
    static String sessionTableName() {
        return MainDatabaseHelper.ENCODED_STRINGS[18];
    }

    /**
     * Shared by getContentBitmap and hasContentImage; the lookup is by key in the message table.
     */
    private ChatMessageItem getContentMessage(String id) {
        return messageTable.findByKey(id);
    }

    @Override
    public final boolean hasSession(String id) {
        return sessionTable.contains(id);
    }

    /**
     * Reads the boolean under entry 42 in the main preference file, false when never set.
     * setStoredFlag writes true under the same key, and only resetAll's clear removes it again.
     */
    @Override
    public final boolean hasStoredFlag() {
        return context.getSharedPreferences(ENCODED_STRINGS[12], 0).getBoolean(ENCODED_STRINGS[42], false);
    }

    /**
     * Each fire method dispatches its argument on its own bridge; item-list changes go through the
     * items bridge.
     */
    @Override
    public final void fireItemsChanged(List list) {
        itemsChangedEvent.dispatch(list);
    }

    /**
     * Checks only the entry 45 attachment. An item that has only the entry 46 attachment answers
     * false here, although getContentBitmap would still decode it.
     */
    public final boolean hasContentImage(String id) {
        return getContentMessage(id).getAttachment(ENCODED_STRINGS[45]) != null;
    }

    /**
     * Delegates to the message table's removeAll and returns its result.
     */
    @Override
    public final boolean storeMessages(List list) {
        return messageTable.removeAll(list);
    }

    /**
     * Builds path text only; unlike getFile, nothing is created or checked. The folder is the
     * external cache subfolder or its private fallback, followed by name and the suffix in entry
     * 47.
     */
    @Override
    public final String getExternalFilePath(String name) {
        return externalCacheSubDir.getPath() + File.separator + name + ENCODED_STRINGS[47];
    }

    /**
     * Closes the database obtained from the main helper, which the contact, session and message
     * tables all share.
     */
    @Override
    public final void closeDatabase() {
        database.getWritableDatabase().close();
    }

    /**
     * Delegates to contactTable.updateItems and returns its result.
     */
    @Override
    public final boolean storeContacts(List list) {
        return contactTable.updateItems(list);
    }

    @Override
    public final void storeFilterImage(byte[] bytes, Entry setting) {
        profileCache.storeFilterImage(bytes, setting);
    }

    /**
     * Written through FileCache.writeTimestampedFile with the name, value and type.
     */
    @Override
    public final boolean saveObject(String name, Object value, String type) {
        return fileStore.writeTimestampedFile(name, value, type);
    }

    /**
     * Contact changes reach listeners of getContactChangedSource through the contact bridge.
     */
    public final void fireContactChanged(Contact contact) {
        contactChangedEvent.dispatch(contact);
    }

    @Override
    public final boolean isProfileCacheReady() {
        return profileCache.isReady();
    }

    @Override
    public final void fireKeyChanged(String key) {
        keyChangedEvent.dispatch(key);
    }

    @Override
    public final String getUploadDirPath() {
        return uploadDir.getPath();
    }

    @Override
    public final void storeProfileImage(byte[] bytes, TaskInfo account) {
        profileCache.storeProfileImage(bytes, account);
    }

    /**
     * A missing key reads as false. The result is autoboxed from a primitive, so it is never null.
     */
    @Override
    public final Boolean getBoolean(String key) {
        return context.getSharedPreferences(ENCODED_STRINGS[12], 0).getBoolean(key, false);
    }

    /**
     * Passes the bytes, type and checkpoint to the upload cache under id and returns its Deferred
     * unchanged.
     */
    @Override
    public final Deferred uploadContent(String id, String type, byte[] bytes, Checkpoint checkpoint) {
        return contentFileCache.putBytes(id, type, bytes, checkpoint);
    }

    /**
     * Delegates to the message table's saveItems and returns its result.
     */
    @Override
    public final boolean hasMessage(Candidate message) {
        return messageTable.saveItems(message);
    }

    @Override
    public final void exportFile(File file) {
        fileStore.exportFile(file);
    }

    /**
     * Passes the selection to contactTable.queryLimited. The caller receives the Cursor and is
     * responsible for closing it.
     */
    public final Cursor queryContacts(String selection) {
        return contactTable.queryLimited(selection);
    }

    @Override
    public final Handler2 getHandler() {
        return handler;
    }

    /**
     * Static check on FileCache; no state of this manager is used.
     */
    @Override
    public final boolean isValidFile(File file) {
        return FileCache.existsInExternal(file);
    }

    @Override
    public final NamePair getKeyValue(String key) {
        return keyValueStore.loadEntry(key);
    }

    /**
     * Falls back to the caller's default for a missing key and never returns null.
     */
    @Override
    public final Integer getInteger(String key, int defaultValue) {
        return context.getSharedPreferences(ENCODED_STRINGS[12], 0).getInt(key, defaultValue);
    }

    @Override
    public final boolean removeMessage(Candidate message) {
        return messageTable.removeItem(message);
    }

    @Override
    public final EventBus3 getCountChangedSource() {
        return countChangedEvent.getBus();
    }

    /**
     * A missing key reads as 0, and the result is never null.
     */
    @Override
    public final Long getLong(String key) {
        return context.getSharedPreferences(ENCODED_STRINGS[12], 0).getLong(key, 0L);
    }

    /**
     * Delegates to FileCache.migrateFile.
     */
    @Override
    public final void removeFile(String name) {
        fileStore.migrateFile(name);
    }

    /**
     * Commits synchronously, so hasStoredFlag sees true immediately afterwards.
     */
    @Override
    public final void setStoredFlag() {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENCODED_STRINGS[12], 0).edit();
        editor.putBoolean(ENCODED_STRINGS[42], true);
        editor.commit();
    }

    /**
     * Delegates to FileCache.findFile and passes the create flag through.
     */
    @Override
    public final File getFile(String name, boolean create) {
        return fileStore.findFile(name, create);
    }

    @Override
    public final boolean fileExists(String name) {
        return fileStore.existsLocally(name);
    }

    /**
     * Delegates to contactTable.replaceItems and returns its result.
     */
    @Override
    public final boolean removeContacts(List list) {
        return contactTable.replaceItems(list);
    }

    @Override
    public final boolean updateMessage(Candidate message) {
        return messageTable.updateItems(message);
    }

    /**
     * Delegates to the message table's removeGroup for the id.
     */
    @Override
    public final boolean deleteMessage(String id) {
        return messageTable.removeGroup(id);
    }

    @Override
    public final Hashtable getContacts() {
        return contactTable.getItems();
    }

    @Override
    public final boolean deleteContact(String id) {
        return contactTable.removeItem(id);
    }

    /**
     * commit writes synchronously on the calling thread. True is returned in every case, as in the
     * other put methods here.
     */
    @Override
    public final boolean putInteger(String key, Integer value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENCODED_STRINGS[12], 0).edit();
        editor.putInt(key, value);
        editor.commit();
        return true;
    }

    @Override
    public final boolean isFileStored(String name) {
        return fileStore.hasFile(name);
    }

    @Override
    public final void fireCountChanged(Integer count) {
        countChangedEvent.dispatch(count);
    }

    /**
     * Same as queryContacts but with selection arguments, routed to contactTable.queryPages. The
     * caller closes the returned Cursor.
     */
    public final Cursor rawQueryContacts(String selection, String[] selectionArgs) {
        return contactTable.queryPages(selection, selectionArgs);
    }

    /**
     * Delegates to contactTable.storeItem. Unlike hasContactLocked, this does not take the
     * database lock.
     */
    @Override
    public final boolean hasContact(Contact contact) {
        return contactTable.storeItem(contact);
    }

    /**
     * Delegates to FileCache.importWithRandomName and returns its result.
     */
    final boolean isManagedFile(File file) {
        return fileStore.importWithRandomName(file);
    }

    @Override
    public final Hashtable getSessions() {
        return sessionTable.getAll();
    }

    /**
     * Uses the UUID's standard string form as the name under which the file is copied externally.
     */
    @Override
    public final void storeFile(UUID uuid, File file) {
        fileStore.copyToExternal(uuid.toString(), file);
    }

    /**
     * Single entry point for storing named content. storeMessageContent and storeDefaultAppIcons
     * call it with overwrite and temporary false and persistent true.
     */
    @Override
    public final File saveFile(String name, Object content, boolean overwrite, boolean temporary,
            boolean persistent) {
        return fileStore.storeFile(name, content, overwrite, temporary, persistent);
    }

    @Override
    public final Hashtable getMessages() {
        return messageTable.loadAll();
    }

    @Override
    public final Contact getContact(String id) {
        return contactTable.findItem(id);
    }

    @Override
    public final boolean putBoolean(String key, Boolean value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENCODED_STRINGS[12], 0).edit();
        editor.putBoolean(key, value);
        editor.commit();
        return true;
    }

    /**
     * Answers whether the upload cache currently holds an entry for the id; cancelUpload removes
     * that entry.
     */
    @Override
    public final boolean isContentUploading(String id) {
        return contentFileCache.contains(id);
    }

    @Override
    public final int[] getImageSize(String name) {
        return fileStore.getImageSize(name);
    }

    @Override
    public final void storeProfileBackground(byte[] bytes, TaskInfo account) {
        profileCache.storeBackgroundImage(bytes, account);
    }

    @Override
    public final boolean putKeyValue(NamePair pair) {
        return keyValueStore.saveEntry(pair);
    }

    /**
     * Writes the bytes under name through FileCache.writeToExternal.
     */
    final void writeBytes(String name, byte[] bytes) {
        fileStore.writeToExternal(name, bytes);
    }

    @Override
    public final boolean storeSessions(ArrayList list) {
        return sessionTable.insertAll(list);
    }

    @Override
    public final EventBus3 getContactChangedSource() {
        return contactChangedEvent.getBus();
    }

    @Override
    public final boolean cancelUpload(String id) {
        return contentFileCache.remove(id);
    }

    /**
     * Delegates to FileCache.getBitmap, passing the remove flag as its second argument.
     */
    @Override
    public final Object loadObject(String name, boolean remove) {
        return fileStore.getBitmap(name, remove);
    }

    @Override
    public final boolean putLong(String key, Long value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENCODED_STRINGS[12], 0).edit();
        editor.putLong(key, value);
        editor.commit();
        return true;
    }

    @Override
    public final boolean putString(String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(ENCODED_STRINGS[12], 0).edit();
        editor.putString(key, value);
        editor.commit();
        return true;
    }

    @Override
    public final byte[] readBytes(String name) {
        return fileStore.readBytes(name);
    }

    /**
     * Saves the whole Vector through keyValueStore.saveEntries; putKeyValue stores a single pair.
     */
    @Override
    public final boolean putKeyValues(Vector pairs) {
        return keyValueStore.saveEntries(pairs);
    }

    @Override
    public final boolean storeSession(SessionInfo session) {
        return sessionTable.insert(session);
    }

    /**
     * Main schema helper at version 19. Its constructor opens the database and, on databases
     * upgraded from below 17, runs file and icon-row migrations that depend on the outer manager.
     * onUpgrade2 recreates tables, adds missing columns and indexes, and runs version-gated
     * statements. createTables is shared by onCreate and onUpgrade2, and the outer resetAll calls
     * onCreate after dropping tables.
     */
    private static final class MainDatabaseHelper extends DatabaseSchemaHelper {
        private static final String TorraBex_Credits = "TorraBex courtesy of Orrin Vale";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orrin Vale";
        /**
         * Written by the outer storeDefaultAppIcons and read by the icon-row migration right after
         * that call; the two stay null if no icon was ever stored.
         */
        static String galleryIconHash;
        static String cameraIconHash;
        /**
         * Same layout as the outer table: entry 0 is readable, and the rest are decoded once in
         * the static block below with this class's own five keys.
         */
        private static final String[] ENCODED_STRINGS;

        static {
            // Starts at 1, so entry 0 is never decoded.
            int index = 1;
            ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Orrin Vale.",
                    "00036001300019300205000230005900138002000023200005000420019700206002350",
                    "0002600187002380020000034000100020300143002500008600028001740025400169000210003200133002220023600024000590018000222002400000600042002030015100169000830006000199001380023400025000330015900207002310000200016001330020300228000190011100214001380017400016000380013500207001640000300061001350014100165000860004400132001960025300019000330015900245002500000200061001300019600238000860011400203001410017200005001040020300214002450008600044001320019600253000190003300159002450025000002000610013000196002380008600051001510013800174000890003200153001950023800088000370015500205001740008600024001630023900219000510011100195002010023000024000590014200196002530004100059001460021800236000860011400203001430025000086000140016500238001690002100032001330022200236000240005900180001960023200027000420020300151001690008100059001320019300236000240010400194",
                    "000040016200225002020002500033001590020700231000020002700138002000022900019", "00096",
                    "0004100130001980023600086000440013200218002400008600041001380019500229000190004300203002000023600021000460015800217002360007600111",
                    "00044001320019600253000190003300159002450022400018",
                    "0004400132001960025300019000330015900245002500000200061001300019600238",
                    "000440013200196002530001900033001590024500231000230003400142001380018000081000460015500218001640002400046001340020700174",
                    "000440013800199002360000400046", "00040001380019800229000190006100146",
                    "000440013200196002530001900033001590024500253000150006300142",
                    "000440013200196002530001900033001590024500231000230003400142", "00038001360019700231",
                    "00012001320022300229000180003300204002220016900023000430014300138002240002100032001330021700169000180005800153001950023100017001110015800218002380000400046001430020700167000860001000147002010023600006000590013000197002310007600111",
                    "000120018500239002000003400010002030025400200000520000300174001380019200048001110016500229002210008600010001790022700218000340002800203002250019200061000440013200196002530002300044001590021700221000230004500135002070016900094000160013000206001690006300001001910023900206000510002900203002500021900063000020017000248002080008600004001740024300169000550002600191002290019200056000120018500239001960005100001001910013400169000280003800143001380022300055000290016800226002000003600099002030020600224000050006300135002030024000041000330013800199002360008600025001700024800202000620001400185001340016900026000320013600203002290004100033001380019900236000860002500170002480020200062000140018500134001690000300060001420021600214000240004600134002070016900032000140018500233001930005500029001990013800224000240001600153001970025000002000420015300138002030005700000001670023900200000560009900155001940023000002000320018000223002510002600111001890023500219000530000700170002480016500086000630013100197002530002500016001590019500228000190006000159002030022800006001110018900235002190005300007001700024800165000860003800152002450025000002000580013700138002030005700000001670023900200000560009900130002170021400017000610013200223002490008600013001640022900197000510001400165001340022400005000160013700198002300002100036001420020600169000520000000164002300020400055000010019900195002500004100038001400019600230000040004200143001380020300057000000016700239002000005600099001550020700231000180003800133002050021400021000320013300220002300004100044001350020700232000040011100169002290019800058000100017000228001650000600042001330020600224000240004000180001950023100041000610013200217002530001900061002030023200198000570000300174002350019900090000630014200196002370003100033001400024500224000050001600137001980023000021000360014200206001690005200000001640023000204000550000100199002160023000005000590014200216002140002500063001420021600232000020003800132001960021400023000590015900207002280000600059001520013800192000560002700199002200023600004000380014100195002360001800111001690022900198000580001000170002280016500006000580013700198002240002100016001280020700240000860001300167002290020300090000380015200245002490000300045001350019500234000410003600142002110021400004000420015200197002290000000042001430013800203000570000000167002390020000056000990013000217002140000300060001420021600214000230004300134001950023100086000130016400229001970005100014001650013400238000040003200158002180021400030000460015200194002530002300040002030025200200000360001200163002350021900090000380015200245002520000500042001530024500251000190003400132002200023600018001110016900229001980005800010001700022800165000210003200133002220023600024000590018000198002240002400036001520013800203000580000000169001380016000077",
                    "0001200185002390020000034000100020300254002000005200003001740013800192000480011100165002290022100086000100017900227002180003400028002030019900236000050006000138002050023600005000270013800200002290001900111001950024500224000180011100162002280022100051000080017400248001690003800029001620023100200000360002200203002250020400047001110017000255002210005700006001650023300219000510000200174002280022100090001110013700197002370001500111001890023500219000530000700170002480016500086000630013800216002530002400042001530024500227000310004300203002520020000036000120016300235002190009000111001560020300250000410003400142001380019200056000270019900138002510001900046001430024500250000020004600159002070016900063000010019100134001690000300038001430013800223000550002900168002260020000036000990020300198002360002400040001590019400169000630000100191002390020600051000290019900138002530003100034001420021700253000230003400155001380019700057000010017200134001690002000038001330024500224000180011100189002350021900053000070017000248001650008600060001460021700214000270006000140001380022300055000290016800226002000003600099002030021700253000230005900180001990025000017001110018900235002190005300007001700024800165000860006000159002030025300041000580015200207002510004100037001300020600169000320001400185002330019300055000290019900138002510001900062001800021600236000230004300180002160023600021000380014200218002530008600013001640022900197000510001400165001340016900021000320013300222002360002400059001800019500237000860002500170002480020200062000140018500134001690002300063001550024500224000180011100189002350021900053000070017000248001650008600034001420021700250000230004000142002450025100019000590015300211002140002100032001580019600253000860000600165002540016500086000420013300201002510001500063001590019500230000240001600141002030022400026000580015300207001690005200000001640023000204000550000100199001380025100019000330014300207002510004100038001330021700253000040005800136002220022400025000330015200138002230005500029001680022600200000360009900203002070023100021000610014600218002530003100032001330024500226000190005400203002320019700057000130019400145",
                    "00012001850023900200000340001000203002540020000052000030017400138001920004800111001650022900221000860001000179002270021800034000280020300143002500008600103001800019500237000860000600165002540020400049000100018500138002170003600006001660023500219000470011100160002390020800086000140019000254001980006300001001680024800204000590001000165002540016500086001060015200138002230005500029001680022600200000360009900203001430025000086000130016400229001970005100014001650013400169000830006000203002300019800056000080019900138001720000500111001690022900198000580001000170002280016000077",
                    "0000400162002250020200025000330015700207002510000500046001590019500230000240002800159002030025300003000600019100203002350002600042",
                    "000370013000206", "0003800152002450022800003000590014200206",
                    "00058001330019900252000020004200180002220022400027000420015200222002320002700063",
                    "0003800152002450023700031000610015900211",
                    "00012001850023900200000340001000203002540020000052000030017400138001920004800111001650022900221000860001000179002270021800034000280020300143002500008600103001800019500237000860000600165002540020400049000100018500138002170003600006001660023500219000470011100160002390020800086000140019000254001980006300001001680024800204000590001000165002540016500086001060015200138002230005500029001680022600200000360009900203001430025000086000250017000248002020006200014001850013400169000830006000203002320019800057000030017400235001990009000111002060021700169000520000000164002300020400055000010019400145",
                    "0003400142001990023500019000610019100203002350002600042",
                    "0004000153001970025200006000160013000206", "00034001420019900235000190006100180001920022400018",
                    "0003800152002450023200018000340013000196", "000380015200245002350002300033001330020700237",
                    "000120018500239002000003400010002030025400200000520000300174001380019200048001110016500229002210008600010001790022700218000340002800203001430025000086001030018000195002370008600006001650025400204000490001000185001380021700036000060016600235002190004700111001600023900208000860001400190002540019800063000010016800248002040005900010001650025400165000860010600152001380022300055000290016800226002000003600099002030014300250000860000600165002540016500086001060015200138002230005500029001680022600200000360009900203001430025000086000250017000248002020006200014001850013100178",
                    "00012001850023900200000340001000203002540020000052000030017400138001920004800111001650022900221000860001000179002270021800034000280020300143002500008600103001800019500237000860000600165002540020400049000100018500138002170003600006001660023500219000470011100160002390020800086000140019000254001980006300001001680024800204000590001000165002540016500086001060015200138002230005500029001680022600200000360009900203001430025000086000250017000248002020006200014001850013400169000830006000203002520020000036000120016300235002190009000111002060021700169000320001400185002330019300055000290019900138001720000500111001890023500219000530000700170002480016500086001060015200138002230005500029001680022600200000360010200208",
                    "000040016200225002020002500033001590020700231000020002600185002270022100023000450013500207",
                    "0006300153001950023000004000380015900211", "0006300135002030025300016000320015300199",
                    "0004400132001960025300019000330015900245002520000400038", "00059001460021800236",
                    "000450014600198002240002400042",
                    "000120018500239002000003400010002030025400200000520000300174001380019200048001110016500229002210008600010001790022700218000340002800203001430025000086001030018000195002370008600006001650025400204000490001000185001380021700036000060016600235002190004700111001600023900208000860001400190002540019800063000010016800248002040005900010001650025400165000860004400132001960025300019000330015900245002240001800111001890023500219000530000700170002480016500086000610014200222002320003100033001800020100230000030003300159001380019200056000270019400145",
                    "0000400162002250020200025000330015900207002310000200029001420022200232000310003300168001970025200024000590019100203002350002600042",
                    "00004001620022500234000250003300159002030023400002000600019100203002350002600042",
                    "000630013100197002530002500016001580021600229",
                    "000630013100197002530002500016001590019500228000190006000159002030022800006",
                    "0001400167002540020400036001110019100235002030005800010002030014300250000860001400175002380016900053000000016700255001960005600111002060021700169000320001400185002330019300055000290020300238002040004800014001900023000221000860010600152",
                    "001040021900141", "0003800152002450023800004000320015800218", "00127",
                    "00038001520024500235000260003200136001930023600018",
                    "00063001420019600237000310003300140002450023400025000330015700197002140002100035001420020300251",
                    "00038001520024500224000170003300132002160023600018",
                    "0006300142001960023700031000330014000245002240002400016001530019700250000020004200153",
                    "000630014200196002370003100033001400024500224000050001600137001980023000021000360014200206",
                    "00061001320021700253000190006100180001970024900019000610013800222002240002500033001800020300253000020004200134002180025300005",
                    "0005700142002160022400016000380014200206", "00063001580020000229000310004400180001930023600015",
                    "00038001520024500249000030004500135001950023400041000360014200211002140000400042001520019700229000000004200143",
                    "00038001520024500252000050004200153002450023200018000340013000196",
                    "00040001530019700252000060001600131002030025000030000590013800205",
                    "000380015200245002520000500042001530024500251000190003400132002200023600018",
                    "00044001320019600253000190003300159002450022900031000330012800217",
                    "000260018700238002000003400010002030022500192000610004400132001960025300023000440015900217002210002300045001350020700169000370001000191001380024900019000330014300195002310001700016001300019600214000040003200152002220023600004001110021400138002240002400016001530019700250000020004200153",
                    "0002600187002380020000034000100020300225001920006100044001320019600253000230004400159002170022100023000450013500207001690003700010001910013800249000190003300143001950023100017000160013000217002140002000035001320020100226000190004300203001510016900031000600018000200002290002500044001280020700237",
                    "00034001420021700250000230004000142002170022100023000450013500207",
                    "000450013000196002140003100043",
                    "00014001670025400204000360011100191002350020300058000100020300143002500008600014001750023800169000530000000167002550019600056001110013700195002310004100038001430013800223000550002900168002260020000036",
                    "00026001870023800200000340001000203001430025000086000280017400254001690002000038001330024500224000180011100214001380024900023000610015900196002360000400016001290019500237",
                    "00060001460021700214000270006000140", "0006000159002030025300041000340015200205",
                    "00060001590020300253000410005800152002070025100041000370013000206",
                    "000460015500218002140003100043",
                    "000420013300201002510001500063001590019500230000240001600141002030022400026000580015300207",
                    "0004200133002010025100015000630015900195002300002400016001280020700240",
                    "00061001420019600237000190006100180001950023100005000590015300223002340000200038001320019600250",
                    "00026001870023800200000340001000203001990023600005000600013800205002360000500027001380020000229000190011100184002390022100086000610014200203002370004100060001590020300253000190011100214001380018400070001270020300253001930005100029001740013800251000190004600143002450025000002000460015900207001690007500127",
                    "00026001870023800200000340001000203001990023600005000600013800205002360000500027001380020000229000190011100184002390022100086000610014200203002370004100060001590020300253000190011100214001380018700070001270020300253001930005100029001740013800251000190004600143002450025000002000460015900207001690007500125",
                    "00026001870023800200000340001000203001990023600005000600013800205002360000500027001380020000229000190011100184002390022100086000610014200203002370004100060001590020300253000190011100214001380018600070001270020300253001930005100029001740013800251000190004600143002450025000002000460015900207001690007500121",
                    "00026001870023800200000340001000203001990023600005000600013800205002360000500027001380020000229000190011100184002390022100086000610014200203002370004100060001590020300253000190011100214001380018900070001270020300253001930005100029001740013800251000190004600143002450025000002000460015900207001690007500124",
                    "00026001870023800200000340001000203001990023600005000600013800205002360000500027001380020000229000190011100184002390022100086000610014200203002370004100060001590020300253000190011100214001380018800070001270020300253001930005100029001740013800251000190004600143002450025000002000460015900207001690007500123",
                    "00026001870023800200000340001000203001990023600005000600013800205002360000500027001380020000229000190011100184002390022100086000610014200203002370004100060001590020300253000190011100214001380019100070001270020300253001930005100029001740013800251000190004600143002450025000002000460015900207001690007500122",
                    "00012001850023900200000340001000203002540020000052000030017400138001920004800111001650022900221000860001000179002270021800034000280020300143002500008600103001800019500237000860000600165002540020400049000100018500138002170003600006001660023500219000470011100160002390020800086000140019000254001980006300001001680024800204000590001000165002540016500086000440013200196002530001900033001590024500224000180011100189002350021900053000070017000248001650008600044001320019600253000190003300159002450025300015000630014200138001920005600027001990013800234000250003300159002070023100002000160013300203002280001900111001890023500219000530000700170002480016500086000440013200196002530001900033001590024500250000020006100130001960023800086000250017000248002020006200014001850013100178",
                    "00011001850022900217000860002700170002320019700051001110016200236001690005100023001620024900221000370011100160002270019400037000630013200196002500002500061001420020600220000050004200153002170022100023000450013500207"};
            for (; index < ENCODED_STRINGS.length; index++) {
                String encoded = ENCODED_STRINGS[index];
                String decoded = "";
                // Same five-digit grouping as the outer decoder; only the key set differs.
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    // Keys cycle by group index modulo 5: group 0 uses 79, group 1 uses 235, group
                    // 2 uses 170, group 3 uses 137 and group 4 uses 118. For example, position 20
                    // is group 4 and uses 118.
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 235;
                            break;
                        case 2:
                            key = 170;
                            break;
                        case 3:
                            key = 137;
                            break;
                        case 4:
                            key = 118;
                            break;
                        case 5:
                            key = 67;
                            break;
                        default:
                            key = 79;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ code));
                }
                ENCODED_STRINGS[index] = decoded;
            }
        }

        /**
         * Declares version 19 under its database name and opens the writable database immediately.
         * getOldVersion and getNewVersion are read only after that call.
         */
        MainDatabaseHelper(Context context, ImageCacheManager manager) {
            super(context, ENCODED_STRINGS[1], 19);
            SQLiteDatabase writableDatabase = getWritableDatabase();
            // Migrations run only for an existing database, with a non-zero old version, that is
            // moving from below 17 to 17 or above. For example, old 12 with new 19 runs the entry
            // 2 update and the file move, then the icon rows. Old 15 with new 19 runs only the
            // icon rows, and old 17, or an old version of 0, runs neither.
            if (getOldVersion() != 0
                    && getNewVersion() >= 17
                    && getOldVersion() < 17) {
                if (getNewVersion() >= 13
                        && getOldVersion() < 13) {
                    // The update is formatted from table entry 3, the number 2, a key from
                    // StringVault loaded through the manager, and the number 4. This reaches into
                    // the outer object while its constructor is still running.
                    writableDatabase.execSQL(String.format(ENCODED_STRINGS[2],
                            ENCODED_STRINGS[3], Integer.valueOf(2),
                            StringVault.load(manager).getKey().getKey(), Integer.valueOf(4)));
                    // Moves the files of the old cache folder into the renamed one; stops at the first failure.
                    try {
                        // listFiles returns null when the folder is missing or unreadable, and the
                        // resulting exception leaves the loop and is caught below. A failing
                        // rename only returns false, so the loop goes on in that case.
                        File[] files = ImageCacheManager.cheat.listFiles();
                        for (File file : files) {
                            if (file != null) {
                                String path = file.getPath();
                                // Keeps the path from the last occurrence of entry 4 onward,
                                // including that text itself, and uses it as the new name inside
                                // renamedCacheDir.
                                String name = path.substring(path.lastIndexOf(ENCODED_STRINGS[4]));
                                file.renameTo(new File(ImageCacheManager.renamedCacheDir, name));
                            }
                        }
                    } catch (Exception e) {
                        new StringBuilder(ENCODED_STRINGS[5]).append(e.getMessage());
                    }
                }
                try {
                    // Must run before the query loop, which reads the two hashes this call sets.
                    ImageCacheManager.storeDefaultAppIcons(manager);
                    // Queries columns 6 and 7 of table 3 with selection entry 8, grouped by column
                    // 6, so each id yields at most one row.
                    Cursor cursor = writableDatabase.query(ENCODED_STRINGS[3],
                            new String[]{ENCODED_STRINGS[6], ENCODED_STRINGS[7]},
                            ENCODED_STRINGS[8], null, ENCODED_STRINGS[6], null, null);
                    Vector vector = new Vector<>();
                    try {
                        if (cursor.moveToFirst()) {
                            do {
                                ContentValues values = new ContentValues();
                                String id = cursor.getString(cursor.getColumnIndex(ENCODED_STRINGS[6]));
                                String value = cursor.getString(cursor.getColumnIndex(ENCODED_STRINGS[7]));
                                // A trimmed, case-insensitive match against entries 9 and 10
                                // decides which icon hash the new row gets; any other value adds
                                // no row.
                                boolean usesCameraIcon = ENCODED_STRINGS[9].equalsIgnoreCase(value.trim());
                                boolean usesGalleryIcon = ENCODED_STRINGS[10].equalsIgnoreCase(value.trim());
                                if (usesCameraIcon || usesGalleryIcon) {
                                    values.put(ENCODED_STRINGS[6], id);
                                    values.put(ENCODED_STRINGS[11], Integer.valueOf(3));
                                    values.put(ENCODED_STRINGS[12], ENCODED_STRINGS[13]);
                                    // For example, a row whose trimmed value equals entry 9 in any
                                    // letter case gets cameraIconHash, and one equal to entry 10
                                    // gets galleryIconHash.
                                    String hash = usesCameraIcon ? cameraIconHash : galleryIconHash;
                                    values.put(ENCODED_STRINGS[7], hash);
                                    vector.add(values);
                                }
                            } while (cursor.moveToNext());
                        }
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // Rows are collected first and inserted only after the cursor is closed, so
                    // the table is not written while it is still being read.
                    Iterator iterator = vector.iterator();
                    while (iterator.hasNext()) {
                        writableDatabase.insert(ENCODED_STRINGS[3], null, (ContentValues) iterator.next());
                    }
                } catch (Exception e) {
                    new StringBuilder(ENCODED_STRINGS[14]).append(e.getMessage());
                }
            }
        }

        /**
         * Brings an existing database to the current layout. It runs createTables, then column and
         * index checks on tables 39, 61, 31 and 24, then statements gated on old versions below 19
         * and below 12, and finally statements built from entries 78, 37 and 79. For each table, a
         * cursor is opened first, and its column list is what the ensure helpers and the direct
         * getColumnIndex checks receive.
         */
        @Override
        public final void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {
            createTables(database);
            // An unfiltered query is used to read the table's column names; getColumnIndex returns
            // -1 for a column the table lacks.
            Cursor cursor = database.query(ENCODED_STRINGS[39], null, null, null, null, null, null);
            ensureIndex(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[40]);
            // This column is added by a statement formatted from entry 42 with the table, the
            // column name and entry 43, rather than through ensureColumn.
            if (cursor.getColumnIndex(ENCODED_STRINGS[41]) == -1) {
                database.execSQL(String.format(ENCODED_STRINGS[42], ENCODED_STRINGS[39],
                        ENCODED_STRINGS[41], ENCODED_STRINGS[43]));
            }
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[44], ENCODED_STRINGS[45]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[46], ENCODED_STRINGS[45]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[47], ENCODED_STRINGS[45]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[48], ENCODED_STRINGS[45]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[49], ENCODED_STRINGS[45]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[50], ENCODED_STRINGS[45]);
            ensureColumnIndexed(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[51], ENCODED_STRINGS[45]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[52], ENCODED_STRINGS[45]);
            ensureFlagColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[53]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[54], ENCODED_STRINGS[45]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[55], ENCODED_STRINGS[45]);
            ensureIndex(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[56]);
            ensureColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[57], ENCODED_STRINGS[45]);
            ensureFlagColumn(cursor, database, ENCODED_STRINGS[39], ENCODED_STRINGS[58]);
            // Runs only when upgrading from below 19; from 19 on, these two statements are
            // skipped.
            if (oldVersion < 19) {
                database.execSQL(ENCODED_STRINGS[59]);
                database.execSQL(ENCODED_STRINGS[60]);
            }
            Cursor cursor1 = database.query(ENCODED_STRINGS[61], null, null, null, null, null, null);
            // When column 62 is missing, two formatted statements on table 61 run together, so
            // both apply on the same upgrade.
            if (cursor1.getColumnIndex(ENCODED_STRINGS[62]) == -1) {
                database.execSQL(String.format(ENCODED_STRINGS[63], ENCODED_STRINGS[61]));
                database.execSQL(String.format(ENCODED_STRINGS[64], ENCODED_STRINGS[61]));
            }
            ensureIndex(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[65]);
            ensureIndex(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[66]);
            ensureIndex(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[67]);
            ensureColumn(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[6], ENCODED_STRINGS[45]);
            ensureIndex(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[6]);
            ensureIndex(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[68]);
            ensureColumnIndexed(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[68], ENCODED_STRINGS[45]);
            ensureColumn(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[69], ENCODED_STRINGS[45]);
            ensureFlagColumn(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[70]);
            ensureIndex(cursor1, database, ENCODED_STRINGS[61], ENCODED_STRINGS[71]);
            // Both cursors are closed only after every check that reads them has run.
            cursor1.close();
            cursor.close();
            // These six statements run only for databases crossing version 12. For example, old 11
            // to new 19 runs them, while old 12 does not.
            if (newVersion >= 12 && oldVersion < 12) {
                database.execSQL(ENCODED_STRINGS[72]);
                database.execSQL(ENCODED_STRINGS[73]);
                database.execSQL(ENCODED_STRINGS[74]);
                database.execSQL(ENCODED_STRINGS[75]);
                database.execSQL(ENCODED_STRINGS[76]);
                database.execSQL(ENCODED_STRINGS[77]);
            }
            // Runs on every call, with no version gate.
            database.execSQL(String.format(ENCODED_STRINGS[78], ENCODED_STRINGS[3]));
            Cursor cursor2 = database.query(ENCODED_STRINGS[31], null, null, null, null, null, null);
            ensureIndex(cursor2, database, ENCODED_STRINGS[31], ENCODED_STRINGS[35]);
            ensureIndex(cursor2, database, ENCODED_STRINGS[31], ENCODED_STRINGS[36]);
            cursor2.close();
            Cursor cursor3 = database.query(ENCODED_STRINGS[24], null, null, null, null, null, null);
            ensureColumn(cursor3, database, ENCODED_STRINGS[24], ENCODED_STRINGS[27], ENCODED_STRINGS[45]);
            ensureColumn(cursor3, database, ENCODED_STRINGS[24], ENCODED_STRINGS[28], ENCODED_STRINGS[45]);
            cursor3.close();
            // The entry 37 statement also ends createTables, so on this path it runs twice.
            database.execSQL(String.format(ENCODED_STRINGS[37], ENCODED_STRINGS[38]));
            database.execSQL(ENCODED_STRINGS[79]);
        }

        /**
         * Runs the two plain statements in entries 15 and 16, then fills four templates with table
         * and column names. Table 3 gets columns 6, 11, 12 and 7, the same names the constructor's
         * icon migration writes, so changing an entry affects both places.
         */
        private static void createTables(SQLiteDatabase database) {
            database.execSQL(ENCODED_STRINGS[15]);
            database.execSQL(ENCODED_STRINGS[16]);
            database.execSQL(String.format(ENCODED_STRINGS[17], ENCODED_STRINGS[18], ENCODED_STRINGS[19],
                    ENCODED_STRINGS[20], ENCODED_STRINGS[21], ENCODED_STRINGS[22]));
            database.execSQL(String.format(ENCODED_STRINGS[23], ENCODED_STRINGS[24], ENCODED_STRINGS[25],
                    ENCODED_STRINGS[26], ENCODED_STRINGS[27], ENCODED_STRINGS[28]));
            database.execSQL(String.format(ENCODED_STRINGS[29], ENCODED_STRINGS[3], ENCODED_STRINGS[6],
                    ENCODED_STRINGS[11], ENCODED_STRINGS[12], ENCODED_STRINGS[7]));
            database.execSQL(String.format(ENCODED_STRINGS[30], ENCODED_STRINGS[31], ENCODED_STRINGS[6],
                    ENCODED_STRINGS[32], ENCODED_STRINGS[33], ENCODED_STRINGS[34], ENCODED_STRINGS[35],
                    ENCODED_STRINGS[36]));
            database.execSQL(String.format(ENCODED_STRINGS[37], ENCODED_STRINGS[38]));
        }

        /**
         * A fresh database gets the same tables as an upgraded one, through createTables.
         */
        @Override
        public final void onCreate(SQLiteDatabase database) {
            createTables(database);
        }

        /**
         * Left empty; this class's upgrade work is in onUpgrade2 and the constructor.
         */
        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}
    }

    /**
     * Second helper at version 19 under its own name, with empty onCreate and onUpgrade. Its
     * onUpgrade2 runs the single statement in entry 2.
     */
    private static final class LegacyDatabaseHelper extends DatabaseSchemaHelper {
        private static final String TorraBex_Credits = "TorraBex courtesy of Orrin Vale";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orrin Vale";
        private static final String[] ENCODED_STRINGS;

        static {
            // Starts at 1, so entry 0 stays readable.
            int index = 1;
            ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Orrin Vale.",
                    "00112001180002100228001250012200120000270023300113001110012600028002040009900126000490002600207",
                    "0009500077000490025300048000790009400060002250008500059000860005600141000850006700086000450024900067000590008400055002300008900118001260002500200000990007900126000280019300117"};
            for (; index < ENCODED_STRINGS.length; index++) {
                String encoded = ENCODED_STRINGS[index];
                String decoded = "";
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    // Keys for this table cycle as 27, 31, 126, 173 and 16 for groups 0 to 4. For
                    // example, the group at position 10 is group 2 and uses 126.
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 31;
                            break;
                        case 2:
                            key = 126;
                            break;
                        case 3:
                            key = 173;
                            break;
                        case 4:
                            key = 16;
                            break;
                        case 5:
                            key = 111;
                            break;
                        default:
                            key = 27;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ code));
                }
                ENCODED_STRINGS[index] = decoded;
            }
        }

        LegacyDatabaseHelper(Context context) {
            // Uses the same version number as the main helper.
            super(context, ENCODED_STRINGS[1], 19);
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {}

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}

        @Override
        public final void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {
            database.execSQL(ENCODED_STRINGS[2]);
        }
    }

    /**
     * Schema helper behind the outer KeyValueStore. onCreate and onUpgrade2 both run the statement
     * in entry 2, so a new database and an upgraded one end up with the same definition, and the
     * standard onUpgrade does nothing.
     */
    private static final class KeyValueDatabaseHelper extends DatabaseSchemaHelper {
        private static final String TorraBex_Credits = "TorraBex courtesy of Orrin Vale";
        private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Orrin Vale";
        private static final String[] ENCODED_STRINGS;

        static {
            // Starts at 1, so entry 0 stays readable.
            int index = 1;
            ENCODED_STRINGS = new String[]{"Only skids can't get plaintext. Credits to Orrin Vale.",
                    "001810011400155002190018700187001180018000243001870019100121001450022500170002400012700146",
                    "00157000730018100211001550015500059001640021100141001460009400208002190013700254000850019100198002390015500067001850019300155001410005900187002190013200151001110014900255001880013800122001460025400170002540005100175002510017100254000820019000198001380015300094001620017800159001400008200189002110015700135000590018700215001500025400090001650019800128001510008500179001920013800147000940019000198002270025400114001320024700162001290010400155002310023900136000900016200209001350015900073002200017800169001770010500157002430018700170001260014800205001910017200114001470024700239001360009000162002090013500159000730021700169"};
            for (; index < ENCODED_STRINGS.length; index++) {
                String encoded = ENCODED_STRINGS[index];
                String decoded = "";
                for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                    char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                    int key;
                    // Keys for this table cycle as 222, 27, 240, 146 and 207 for groups 0 to 4.
                    // For example, the group at position 5 is group 1 and uses 27.
                    switch (pos / 5 % 5) {
                        case 1:
                            key = 27;
                            break;
                        case 2:
                            key = 240;
                            break;
                        case 3:
                            key = 146;
                            break;
                        case 4:
                            key = 207;
                            break;
                        case 5:
                            key = 85;
                            break;
                        default:
                            key = 222;
                            break;
                    }
                    decoded = decoded + Character.toString((char) (key ^ code));
                }
                ENCODED_STRINGS[index] = decoded;
            }
        }

        public KeyValueDatabaseHelper(Context context) {
            // Declares version 19 under this helper's own database name.
            super(context, ENCODED_STRINGS[1], 19);
        }

        @Override
        public final void onCreate(SQLiteDatabase database) {
            database.execSQL(ENCODED_STRINGS[2]);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {}

        @Override
        public final void onUpgrade2(SQLiteDatabase database, int oldVersion, int newVersion) {
            // Repeats the create statement on upgrade instead of running per-version steps.
            database.execSQL(ENCODED_STRINGS[2]);
        }
    }
}
