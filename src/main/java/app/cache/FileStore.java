/*
 * A file-backed cache of ChatAddress entries, kept under one root directory with a metadata
 * subdirectory that the constructor creates if it is absent. The static helpers map a key and an
 * optional name to a file, then read, write, create or look up that file. The interface methods do
 * no file work themselves: each makes a Deferred, hands a task holding this store and that
 * Deferred to one worker thread, and returns the Deferred at once. Because the executor has a
 * single thread, submitted tasks run one at a time in submission order, so file operations never
 * overlap.
 */
package app.cache;

import com.fenterex.async.Deferred;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.model.ChatAddress;
import app.crypto.CipherHelper;

public final class FileStore implements CipherHelper {

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillfox";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillfox";
    static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;
    File metaDir;
    File rootDir;
    /**
     * The single worker thread; after close() shuts it down, any further submit is rejected by the
     * executor with RejectedExecutionException.
     */
    private ExecutorService worker;

    /**
     * The root is made before the metadata directory because the latter is a child of it; mkdir
     * creates only one level, so a root whose parent is missing is not created.
     */
    public FileStore(File cache)
    {
        rootDir = cache;
        worker = Executors.newSingleThreadExecutor();
        if (!rootDir.exists()) {
            rootDir.mkdir();
        }
        metaDir = new File(cache, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        if (!metaDir.exists()) {
            metaDir.mkdir();
        }
    }

    /**
     * Joins key and name with entry 3 of the string table between them, e.g. "a" and "b" give "a",
     * then entry 3, then "b"; a null name yields the key alone.
     */
    static String combineName(String key, String value)
    {
        if (value != null)
        {
            return key + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + value;
        }
        return key;
    }

    /**
     * Returns null for an empty file rather than an entry with no data; a missing path or a
     * directory throws FileNotFoundException.
     */
    static ChatAddress readEntry(String key, String name, File file)
            throws IOException
    {
        if (!file.exists() || file.isDirectory())
        {
            throw new FileNotFoundException();
        }
        ChatAddress tmpValue = null;
        FileInputStream fileinputstream = new FileInputStream(file);
        int length = (int)file.length();
        if (length != 0) {
            byte[] tmpData = new byte[length];
            int tmpOffset = 0;
            // read may return fewer bytes than asked, so it loops until the buffer is full; if the
            // stream ends early, the remaining bytes stay zero.
            do {
                if (tmpOffset >= length) {
                    break;
                }
                int len = fileinputstream.read(tmpData, tmpOffset, length - tmpOffset);
                if (len <= 0) {
                    break;
                }
                tmpOffset+=len;
            } while (true);
            tmpValue = new ChatAddress(key, name, tmpData);
        }
        fileinputstream.close();
        return tmpValue;
    }

    /**
     * With a null name the file is rootDir/key; otherwise it is rootDir/key/name, and the key
     * directory is created first.
     */
    static ChatAddress storeEntry(FileStore store, String key, String name, byte[] data)
            throws IOException
    {
        File dir = store.rootDir;
        if (name != null)
        {
            dir = new File(store.rootDir, key);
        }
        if (!dir.exists())
        {
            dir.mkdir();
        }
        String fileName = name == null ? key : name;
        File file = new File(dir, fileName);
        // Null data truncates an existing file by deleting and recreating it, so the path still
        // exists but is empty, and readEntry will then return null for it.
        if (data == null)
        {
            if (file.exists())
            {
                file.delete();
                file.createNewFile();
            }
            String combined = combineName(key, name);
            // The metadata file name is entry 2 of the string table followed by the combined key
            // and name, so it is removed only when that exact pairing matches.
            File metaFile = new File(store.metaDir,
                    new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(combined).toString());
            if (metaFile.exists())
            {
                metaFile.delete();
            }
        }
        else
        {
            if (!file.exists())
            {
                file.createNewFile();
            }
            FileOutputStream fileoutputstream = new FileOutputStream(file);
            try {
                fileoutputstream.write(data);
            } finally {
                fileoutputstream.close();
            }
        }
        // The returned entry carries the written bytes, or is built without data when clearing.
        return data == null ? new ChatAddress(key, name) : new ChatAddress(key, name, data);
    }

    /**
     * directoryOnly forces the key directory even with a null name and skips file creation;
     * existing files are left untouched.
     */
    static void createEntry(FileStore store, String key, String name, boolean directoryOnly)
            throws IOException
    {
        File dir = store.rootDir;
        if (name != null || directoryOnly)
        {
            dir = new File(store.rootDir, key);
        }
        if (!dir.exists())
        {
            dir.mkdir();
        }
        if (!directoryOnly)
        {
            String fileName = name == null ? key : name;
            File file = new File(dir, fileName);
            if (!file.exists())
            {
                file.createNewFile();
            }
        }
    }

    /**
     * The error rules differ by case: a missing key directory throws, a grouped lookup with no
     * matching file returns null, and an ungrouped lookup with no match throws.
     */
    static ChatAddress loadEntry(FileStore store, String key, String name)
            throws IOException
    {
        File dir = store.rootDir;
        boolean grouped = name != null;
        if (grouped)
        {
            dir = new File(store.rootDir, key);
            if (!dir.exists() || !dir.isDirectory())
            {
                throw new FileNotFoundException();
            }
        }
        String fileName = name == null ? key : name;
        File[] files = dir.listFiles(new NameFilter(store, fileName));
        ChatAddress entry;
        if (files == null || files.length == 0)
        {
            if (!grouped)
            {
                throw new FileNotFoundException();
            }
            entry = null;
        }
        else
        {
            // Only the first match is read; listFiles guarantees no order, so with several matches
            // which one wins is not fixed.
            entry = readEntry(key, name, files[0]);
        }
        return entry;
    }

    /**
     * Unlike loadEntry this never throws for a missing directory; it returns false, and a null
     * from listFiles also counts as not found.
     */
    static boolean hasEntry(FileStore store, String key, String name)
    {
        boolean found = false;
        File dir = store.rootDir;
        if (name != null)
        {
            dir = new File(store.rootDir, key);
            if (!dir.exists() || !dir.isDirectory())
            {
                return found;
            }
        }
        String fileName = name == null ? key : name;
        File[] files = dir.listFiles(new NameMatchFilter(store, fileName));
        if (files != null && files.length != 0)
        {
            found = true;
        }
        return found;
    }

    @Override
    public final Deferred encodeAll(List list) {
        Deferred deferred;
        deferred = new Deferred();
        worker.submit(new BatchUploadTask(this, ((List) (list)), deferred));
        return deferred;
    }

    @Override
    public final Deferred decode(String key) {
        Deferred deferred = new Deferred();
        worker.submit(new DirectoryLoader(this, key, deferred));
        return deferred;
    }

    @Override
    public final Deferred encryptData(String key, String name, byte data[]) {
        Deferred deferred;
        deferred = new Deferred();
        worker.submit(new ResourceExtractor(this, key, name, data, deferred));
        return deferred;
    }

    @Override
    public final Deferred reset() {
        Deferred deferred = new Deferred();
        worker.submit(new DirectoryScanner(this, deferred));
        return deferred;
    }

    @Override
    public final Deferred lookup(String key) {
        Deferred deferred = new Deferred();
        worker.submit(new SingleUploadTask(this, key, deferred));
        return deferred;
    }

    /**
     * Queued tasks still finish after shutdown; this does not wait for them.
     */
    @Override
    public final void close() {
        worker.shutdown();
    }

    @Override
    public final Deferred decryptData(String key, String name, byte data[]) {
        Deferred deferred = new Deferred();
        worker.submit(new WriteTask(this, key, name, data, deferred));
        return deferred;
    }

    @Override
    public final Deferred getVersion() {
        Deferred deferred = new Deferred();
        worker.submit(new CacheFileCleaner(this, deferred));
        return deferred;
    }

    @Override
    public final Deferred init() {
        Deferred deferred = new Deferred();
        worker.submit(new FileDeleter(this, deferred));
        return deferred;
    }

    @Override
    public final Deferred verify(String key, String name) {
        Deferred deferred = new Deferred();
        worker.submit(new FileLoadTask(this, key, name, deferred));
        return deferred;
    }

    @Override
    public final Deferred sign(List list) {
        Deferred deferred = new Deferred();
        worker.submit(new CacheFileDeleter(this, list, deferred));
        return deferred;
    }

    // Decodes the string table in place; entry 0 stays as it is.
    static
    {
        TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = (new String[] {
                "Only skids can't get plaintext. Credits to Quillfox.", "0008600096002450010700249000120011200225", "00039", "00086"
        });
        // Entry 0 is skipped; every other entry is rebuilt from five-digit decimal groups.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++)
        {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decoded = "";
            int pos = 0;
            // The bound keeps five characters available for each group; a trailing group shorter
            // than five is ignored.
            while (pos < encoded.length() - 4)
            {
                char c = (char)Integer.parseInt(encoded.substring(pos, pos + 5));
                int mask;
                // The mask depends on the group index modulo five, e.g. pos 10 is group 2 and uses
                // 133, while pos 25 is group 5, which wraps to 0 and takes the default 120.
                switch (pos / 5 % 5)
                {
                    default:
                        mask = 120;
                        break;

                    case 2:
                        mask = 133;
                        break;

                    case 3:
                        mask = 15;
                        break;

                    case 4:
                        mask = 152;
                        break;

                    case 5:
                        mask = 141;
                        break;

                    case 1:
                        mask = 21;
                        break;
                }
                pos += 5;
                // Each group becomes one character: the parsed number XOR the mask, cast to char.
                decoded = decoded + Character.toString((char)(mask ^ c));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decoded;
        }

    }
}
