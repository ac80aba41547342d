/*
 * Sets up a Volley request queue that reads from and writes to a size-capped disk cache in a
 * subdirectory of the given root. An ImageLoader sits on top of that queue, a page fetcher and an
 * in-memory bitmap cache, and the loader's events are routed to a PageLoader. Callers construct
 * the manager with a root directory and may call onContextAvailable. They must then call
 * initDirectory before putFile or putBytes, because those methods use diskLru and memCache, which
 * stay null until then. Each write replaces the disk entry and then evicts the memory copy under
 * the same key.
 */
package com.fenterex.cache2;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.fenterex.async.AsyncTasks;
import com.fenterex.async.Deferred;
import com.fenterex.async.EventBridge;
import com.fenterex.async.EventBus2;
import com.fenterex.cache.EncryptedImageRequest;
import com.fenterex.cache.ImageLoader;
import com.fenterex.cache.PageFetchRequest;
import com.fenterex.cache.ProcessedImageRequest;
import com.fenterex.cache.SimpleLruBitmapCache;
import com.fenterex.imageutil.BitmapUtils;
import com.common.logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import com.android.volley.toolbox.BasicNetwork;

public final class StorageManager {

    private SimpleLruBitmapCache memCache;

    /**
     * The Volley RequestQueue backed by diskLru, even though its name suggests a cache.
     */
    RequestQueue cache;

    /**
     * The ImageLoader built last in initDirectory and returned by getRequestQueue.
     */
    private ImageLoader requestQueue;

    DiskBasedCache diskLru;

    private EventBus2 lock = new EventBus2();

    /**
     * Set only by onContextAvailable. If it is non-null, initDirectory takes the deferred start
     * path.
     */
    Runnable initTask;

    EventBridge listener = new EventBridge(this);

    PageFetchRequest loader;

    private File cacheDir = null;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Samplecoder";
    private static final String TorraBex_Credits = "TorraBex courtesy of Samplecoder";
    private static final String[] TorraBex_Encrypted_Strings;

    // Decodes the obfuscated string table once at class load; index 0 is left as is.
    static
    {
        int i;
        String s;
        i = 1;
        String as[];
        as = new String[8];
        as[0] = "Only skids can't get plaintext. Credits to Samplecoder.";
        as[i] = "000440015400149000320013500029001350012900101";
        as[2] = "00073001280015600049001290002600206001970005500129000080013400197";
        as[3] = "000730012800156000490012900026";
        as[4] = "00034001390014200107001830002900141001510003600131000120020400166000420013800029001350013900049001730000400131001300003200167000080012900141000320020200025001440012800035";
        as[5] = "000420014100139000490012900007001500017200040001330001400135001660003600135000010013500203000510013900005001420012800060002020000400139001300005500133000290013500129";
        as[6] = "00010001410013900049001290000700150001810004400135";
        as[7] = "0004000172";
        TorraBex_Encrypted_Strings = as;
        // Each entry from index 1 upward is replaced in place by the string built from its digits.
        for (; i < TorraBex_Encrypted_Strings.length; i++)
        {
            s = TorraBex_Encrypted_Strings[i];
            String s1 = "";
            int j = 0;
            String s2;
            do
            {
                // Stops once fewer than five digits remain, so trailing digits are ignored. For
                // example, a 10-digit entry yields two characters, from j=0 and j=5.
                if (j >= s.length() - 4)
                {
                    break;
                }
                char k = (char) Integer.parseInt(s.substring(j, j + 5));
                int l;
                // The key depends on the group's position modulo 5, so the same digit group gives
                // different characters at different positions.
                switch (j / 5 % 5)
                {
                    default:
                        l = 105;
                        break;

                    case 1: // '\001'
                        l = 226;
                        break;

                    case 2: // '\002'
                        l = 229;
                        break;

                    case 3: // '\003'
                        l = 69;
                        break;

                    case 4: // '\004'
                        l = 228;
                        break;

                    case 5: // '\005'
                        l = 45;
                        break;
                }
                s2 = (new StringBuilder(String.valueOf(s1))).append(Character.toString((char) (l ^ k))).toString();
                j += 5;
                s1 = s2;
            } while (true);
            TorraBex_Encrypted_Strings[i] = s1;
        }

    }

    public final ImageLoader getRequestQueue()
    {
        return requestQueue;
    }

    public StorageManager(File file)
    {
        cacheDir = file;
    }

    /**
     * The Volley disk cache goes in cacheDir/s. A second, fixed-name directory is also created
     * under cacheDir if it is missing.
     */
    public final void initDirectory(String s)
    {
        File file = new File(cacheDir, s);
        Object obj = new File(cacheDir, TorraBex_Encrypted_Strings[6]);
        if (!((File) (obj)).exists())
        {
            ((File) (obj)).mkdirs();
        }
        // HurlStack is used on API 9 and later. Older releases get an AndroidHttpClient created
        // with table entry 7 as its user agent.
        if (Build.VERSION.SDK_INT >= 9)
        {
            obj = new HurlStack();
        } else
        {
            obj = new HttpClientStack(AndroidHttpClient.newInstance(TorraBex_Encrypted_Strings[7]));
        }
        obj = new BasicNetwork(((HttpStack) (obj)));
        // 0x1400000 is 20,971,520 bytes (20 MiB), which is the disk cache's size cap.
        diskLru = new DiskBasedCache(file, 0x1400000);
        cache = new RequestQueue(diskLru, ((BasicNetwork) (obj)));
        loader = new PageFetchRequest(diskLru);
        memCache = BitmapUtils.getBitmapCache();
        // On the deferred path, a Deferred with a 5000 ms delay is handed to a WorkerRunner thread
        // and a HandleReleaser listener. This method itself does not call cache.start() or
        // loader.start() on that path.
        if (initTask != null)
        {
            obj = AsyncTasks.scheduleDelayed(new Deferred(), 5000L);
            (new Thread(new WorkerRunner(this, ((Deferred) (obj))))).start();
            ((Deferred) (obj)).addListener(new HandleReleaser(this));
        } else
        {
            cache.start();
            loader.start();
        }
        requestQueue = new ImageLoader(cache, memCache, loader);
        // The event route is registered before begin() so that no early loader event arrives
        // without a handler.
        lock.register(requestQueue.getEventSource(), new PageLoader(this));
        requestQueue.begin();
    }

    /**
     * A null context changes nothing, which leaves initTask null so that initDirectory starts the
     * queues directly.
     */
    public final void onContextAvailable(Context context)
    {
        if (context != null)
        {
            // commit() writes the flag synchronously before initTask is assigned.
            context.getSharedPreferences(TorraBex_Encrypted_Strings[4], 0).edit()
                    .putBoolean(TorraBex_Encrypted_Strings[5], true).commit();
            // This only affects the next initDirectory call, so it must run before initDirectory
            // to take effect.
            initTask = new DiskCacheLoader(this, context);
        }
    }

    /**
     * Forwards only EncryptedImageRequest instances, passing their inner request to listener. Null
     * and every other request type are ignored.
     */
    static void access$1800(StorageManager storagemanager, ProcessedImageRequest processedimagerequest)
    {
        if (processedimagerequest != null && (processedimagerequest instanceof EncryptedImageRequest))
        {
            storagemanager.listener.dispatch(((EncryptedImageRequest)processedimagerequest).getRequest());
        }
    }

    static byte[] readFileBytes(File file)
        throws IOException
    {
        // The buffer is sized from the length at call time. The int cast means a file over 2 GiB
        // would produce a wrong or negative size.
        int i = (int)file.length();
        FileInputStream fileinputstream = new FileInputStream(file.getAbsolutePath());
        byte[] data = new byte[i];
        int k = 0;
        try
        {
            do
            {
                if (k >= i)
                {
                    break;
                }
                // read may return fewer bytes than asked for, so the loop keeps filling from
                // offset k until the buffer is full or EOF returns -1.
                int j = fileinputstream.read(data, k, i - k);
                if (j == -1)
                {
                    break;
                }
                k += j;
            } while (true);
        } finally
        {
            // The stream is closed even when read throws.
            fileinputstream.close();
        }
        // A short read is reported as IOException. For example, a 100-byte file that hits EOF
        // after 60 bytes ends with k=60 against i=100, and the message contains both counts.
        if (k != i)
        {
            throw new IOException((new StringBuilder(TorraBex_Encrypted_Strings[1])).append(i).append(TorraBex_Encrypted_Strings[2]).append(k).append(TorraBex_Encrypted_Strings[3]).toString());
        } else
        {
            return data;
        }
    }

    /**
     * A null file is ignored. The cache key is the bare file name, so files with the same name in
     * different folders overwrite each other.
     */
    public final void putFile(File file)
    {
        if (file != null)
        {
            String s = file.getName();
            Object obj = (com.android.volley.Cache.Entry)diskLru.get(s);
            Object obj1 = obj;
            // An existing entry keeps its own ttl and softTtl. Only a new entry gets both set to
            // the current time plus a fixed offset in milliseconds.
            if (obj == null)
            {
                obj = new com.android.volley.Cache.Entry();
                ((com.android.volley.Cache.Entry) (obj)).ttl = System.currentTimeMillis() + 1094004736L;
                ((com.android.volley.Cache.Entry) (obj)).softTtl = System.currentTimeMillis() + 1094004736L;
                obj1 = obj;
            }
            try
            {
                ((com.android.volley.Cache.Entry) (obj1)).data = readFileBytes(file);
                // The entry is stored only if the whole file was read. Any exception is logged and
                // leaves the disk and memory caches unchanged.
                diskLru.put(s, ((com.android.volley.Cache.Entry) (obj1)));
                // The stale in-memory bitmap is evicted so the next load decodes the new bytes.
                memCache.remove(s);
                return;
            }
            catch (Exception e)
            {
                Logger2.logError(e);
            }
            return;
        } else
        {
            return;
        }
    }

    /**
     * A null array is ignored. The key passes through EncryptedImageRequest.appendSuffix, so it
     * differs from the bare-name key that putFile would use for the same name.
     */
    public final void putBytes(byte abyte0[], String s)
    {
        if (abyte0 != null)
        {
            String s1 = EncryptedImageRequest.appendSuffix(s);
            com.android.volley.Cache.Entry entry = (com.android.volley.Cache.Entry)diskLru.get(s1);
            if (entry == null)
            {
                entry = new com.android.volley.Cache.Entry();
                entry.ttl = System.currentTimeMillis() + 1094004736L;
                entry.softTtl = System.currentTimeMillis() + 1094004736L;
            }
            try
            {
                // An existing entry's data is replaced before put. If put throws, that entry
                // object has still been changed in place.
                entry.data = abyte0;
                diskLru.put(s1, entry);
                memCache.remove(s1);
                return;
            }
            catch (Exception e)
            {
                Logger2.logError(e);
            }
            return;
        } else
        {
            return;
        }
    }
}
