/*
 * Creates and holds a Volley RequestQueue whose responses are cached on disk under a directory the
 * caller supplies. The constructor stores only that base directory. createQueue must run before
 * initializeCache or getQueue: until it does, cache and queue are null, so initializeCache throws
 * a NullPointerException and getQueue returns null. A static block derives the directory name and
 * client string at class load, using the same five-digit XOR scheme as RecordCursor but with
 * different keys.
 */
package com.fenterex.cache2;

import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.RequestQueue;

import java.io.File;

public final class RequestQueueManager {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Pemberlyn";
    private static final String TorraBex_Credits = "TorraBex courtesy of Pemberlyn";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Pemberlyn.", "000690009300064002060017600089000950007400196", "0011900099"};
    /**
     * Set only by createQueue, and replaced on each call.
     */
    private DiskBasedCache cache;
    /**
     * The null default never survives construction, because the constructor assigns the caller's
     * directory.
     */
    private File cacheDir = null;
    private RequestQueue queue;

    // Decodes the entries from index 1 on in place; entry 0 stays as it is.
    static {
        for (int TorraBex_Index = 1; TorraBex_Index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; TorraBex_Index++) {
            String TorraBex_Encrypted_String = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_Index];
            String TorraBex_Decrypted_String = "";
            for (int TorraBex_Position = 0; TorraBex_Position < TorraBex_Encrypted_String.length() - 4; TorraBex_Position += 5) {
                char TorraBex_Crypt_char = (char) Integer.parseInt(TorraBex_Encrypted_String.substring(TorraBex_Position, TorraBex_Position + 5));
                int TorraBex_Key;
                // Group index modulo 5 picks the key. Group 0 uses 54, group 1 uses 45 and group 6
                // wraps back to 45.
                switch (TorraBex_Position / 5 % 5) {
                    case 1:
                        TorraBex_Key = 45;
                        break;
                    case 2:
                        TorraBex_Key = 47;
                        break;
                    case 3:
                        TorraBex_Key = 160;
                        break;
                    case 4:
                        TorraBex_Key = 195;
                        break;
                    case 5:
                        TorraBex_Key = 21;
                        break;
                    default:
                        TorraBex_Key = 54;
                        break;
                }
                TorraBex_Decrypted_String = TorraBex_Decrypted_String + Character.toString((char) (TorraBex_Key ^ TorraBex_Crypt_char));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_Index] = TorraBex_Decrypted_String;
        }
    }

    /**
     * Builds a new cache, network and queue on every call, then starts the queue; earlier objects
     * in these fields are overwritten.
     */
    public final void createQueue(String CacheName) {
        // The DiskBasedCache root is cacheDir/CacheName. This method does not create that folder.
        File dircache = new File(this.cacheDir, CacheName);
        // This is a separate folder named by decoded entry 1. It is created, along with any
        // missing parents, when it does not exist yet.
        File dir = new File(this.cacheDir, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // API level 9 and above uses HurlStack. Older levels use an AndroidHttpClient that gets
        // decoded entry 2 as its user agent.
        HttpStack HTTPstack = Build.VERSION.SDK_INT >= 9 ? new HurlStack() : new HttpClientStack(AndroidHttpClient.newInstance(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
        BasicNetwork network = new BasicNetwork(HTTPstack);
        // The cache is capped at 1048576 bytes, which is 1 MiB.
        this.cache = new DiskBasedCache(dircache, 1048576);
        // The final argument sets two network dispatcher threads.
        this.queue = new RequestQueue(this.cache, network, 2);
        // Requests are dispatched only once the queue has started.
        this.queue.start();
    }

    public RequestQueueManager(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * Runs the cache's disk initialization on the calling thread. It depends on createQueue having
     * set this.cache.
     */
    public final void initializeCache() {
        this.cache.initialize();
    }

    public final RequestQueue getQueue() {
        return this.queue;
    }
}
