/*
 * Runs as a task that scans one subdirectory of the app's cache directory and matches each file to
 * a contact by file name. For each matching contact that has an avatar, it loads the file's bytes
 * into the StorageManager's diskLru cache under that contact's image request URL. The subdirectory
 * name comes from a one-entry string table that the static block rewrites at class load with the
 * same digit-group XOR scheme, using its own keys. A failure on one file is logged, and the scan
 * continues with the next file.
 */
package com.fenterex.cache2;

import android.content.Context;

import com.android.volley.Cache;
import com.fenterex.cache.ImageRequestBuilder;
import com.common.logging.Logger2;

import app.model.Contact;

import java.io.File;
import java.util.Hashtable;

final class CacheFileRestorer implements Runnable {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corvane";
    private static final String TorraBex_Credits = "TorraBex courtesy of Corvane";

    /**
     * Index 1 becomes the name of the cache subdirectory that run scans.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = { "Only skids can't get plaintext. Credits to Corvane.",
            "0019100221002330010800098001660020400245" };

    static {
        for (int Loop = 1; Loop < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; Loop++) {
            final String TorraBex_Value = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[Loop];
            String TorraBex_Value2 = "";

            for (int InnerLoop = 0; InnerLoop < TorraBex_Value.length() - 4; InnerLoop += 5) {
                final char TorraBex_Character = (char) Integer.parseInt(TorraBex_Value.substring(InnerLoop, InnerLoop
                                + 5));
                int TorraBex_Key;

                switch ((InnerLoop / 5) % 5) {
                default:
                    TorraBex_Key = 207;
                    break;
                case 1:
                    TorraBex_Key = 175;
                    break;
                case 2:
                    TorraBex_Key = 134;
                    break;
                case 3:
                    TorraBex_Key = 10;
                    break;
                case 4:
                    TorraBex_Key = 18;
                    break;
                case 5:
                    TorraBex_Key = 75;
                    break;
                }

                TorraBex_Value2 += Character.toString((char) (TorraBex_Character ^ TorraBex_Key));
            }

            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[Loop] = TorraBex_Value2;
        }
    }

    /**
     * All three fields are set only by the constructor and are never reassigned.
     */
    final StorageManager cacheFile;
    final Hashtable contacts;
    final Context context;

    @Override
    public final void run() {
        // If either the contact table or the context is null, run returns without doing anything.
        if (this.contacts != null && this.context != null) {
            final File[] TorraBex_First = new File(this.context.getCacheDir(),
                    TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]).listFiles();

            // listFiles returns null when the path is not a directory or cannot be read, and then
            // nothing is restored.
            if (TorraBex_First != null) {
                for (int Loop = 0; Loop < TorraBex_First.length; Loop++) {
                    final File TorraBex_Second = TorraBex_First[Loop];

                    try {
                        final String TorraBex_Third = TorraBex_Second.getName();
                        String cacheKey = null;

                        // The file name carries a 16-character suffix after the contact key
                        if (TorraBex_Third.length() >= 16) {
                            cacheKey = TorraBex_Third.substring(0, TorraBex_Third.length() - 16);
                        }

                        if (cacheKey != null) {
                            final Contact Contact = (Contact) contacts.get(cacheKey);

                            // Files for unknown contacts, or for contacts without an avatar, are
                            // left out of the cache.
                            if (Contact != null && Contact.getAvatar() != null) {
                                final String RequestUrl = ImageRequestBuilder.getRequestUrl(Contact);
                                final Cache.Entry TorraBex_Entry = new Cache.Entry();
                                // ttl and softTtl get the same offset from the current time, so
                                // the entry does not become soft-expired before it hard-expires.
                                TorraBex_Entry.ttl = 1094004736L + System.currentTimeMillis();
                                TorraBex_Entry.softTtl = 1094004736L + System.currentTimeMillis();
                                TorraBex_Entry.data = StorageManager.readFileBytes(TorraBex_Second);
                                // The entry is keyed by the same request URL that
                                // ImageRequestBuilder produces for the contact, so a later image
                                // request for that contact uses this key.
                                this.cacheFile.diskLru.put(RequestUrl, TorraBex_Entry);
                            }
                        }
                    } catch (final Exception TorraBex_Exception) {
                        // Any exception is confined to the current file, and the loop moves on to
                        // the next one.
                        Logger2.logError(TorraBex_Exception);
                    }
                }
            }
        }
    }

    CacheFileRestorer(final StorageManager StorageManager, final Hashtable Hashtable, final Context Context) {
        this.cacheFile = StorageManager;
        this.contacts = Hashtable;
        this.context = Context;
    }
}
