/*
 * Loads files saved in one subdirectory of the app's cache directory into the storage manager's
 * in-memory diskLru map as Volley cache entries. The constructor keeps a StorageManager and a
 * Context, and run, which is meant to be handed to a thread or executor, uses both. The
 * subdirectory name comes from the string table that the static initializer rewrites at class
 * load. Each file becomes one entry keyed by its file name, and a file that fails to load is
 * logged and skipped.
 */
package com.fenterex.cache2;

import android.content.Context;

import com.android.volley.Cache;
import com.common.logging.Logger2;

import java.io.File;

final class DiskCacheLoader
        implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    private static final String[] TorraBex_Encrypted_Strings = new String[]{"Only skids can't get plaintext. Credits to Quillon.", "0010500161001140012700228000990017000096000730022100109"};
    final StorageManager store;
    final Context context;

    // Decodes the obfuscated string table in place, skipping the plain first entry.
    static {
        // Each entry after the first is replaced: every five-digit group is parsed as a number,
        // XORed with a key and appended as one character.
        for (int x = 1; x < TorraBex_Encrypted_Strings.length; x++) {
            String skid_eyes = TorraBex_Encrypted_Strings[x];
            String d = "";
            for (int i = 0; i < skid_eyes.length() - 4; i++) {
                char s = (char) Integer.parseInt(skid_eyes.substring(i, i + 5));
                int k;
                // The index moves by 5 per pass (1 from the loop plus 2 and 2), so i/5 is the
                // group number; the third group has i = 10, giving 10/5%5 = 2.
                switch (i / 5 % 5) {
                    case 0:
                        k = 10;
                        break;
                    case 1:
                        k = 201;
                        break;
                    case 2:
                        k = 19;
                        break;
                    case 3:
                        k = 11;
                        break;
                    case 4:
                        k = 180;
                        break;
                    case 5:
                        k = 71;
                        break;
                    default:
                        k = 0;
                        break;
                }

                s ^= k;
                i += 2;
                d += java.lang.Character.toString((char) s);
                i += 2;
            }
            TorraBex_Encrypted_Strings[x] = d;
        }
    }

    DiskCacheLoader(StorageManager storage, Context ctx) {
        this.store = storage;
        this.context = ctx;
    }

    @Override
    public final void run() {
        // listFiles returns null when the directory is missing or unreadable, which the check
        // below turns into loading nothing.
        File[] dcFiles = new File(context.getCacheDir(), TorraBex_Encrypted_Strings[1]).listFiles();
        if (dcFiles != null) {
            for (File file : dcFiles) {
                // The try sits inside the loop so that one unreadable file does not stop the
                // remaining files from loading.
                try {
                    String length = file.getName();
                    Cache.Entry lruResponse = new Cache.Entry();
                    // Hard and soft expiry get the same value, so a loaded entry does not ask for
                    // a refresh before it expires outright.
                    lruResponse.ttl = System.currentTimeMillis() + 1094004736;
                    lruResponse.softTtl = System.currentTimeMillis() + 1094004736;
                    lruResponse.data = StorageManager.readFileBytes(file);
                    // File names are unique within one directory, so every file gives a distinct
                    // key.
                    store.diskLru.put(length, lruResponse);
                } catch (Exception e) {
                    Logger2.logError(e);
                }
            }
        }
    }
}
