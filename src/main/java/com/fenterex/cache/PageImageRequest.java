/*
 * Requests a page image whose bitmap is taken from the app's data store, keyed by the owning
 * label's text, rather than parsed from the network body. A static block turns the encoded string
 * table into the texts used later for the URL base, the encoding name, cache-key parts and error
 * messages. The factory builds the URL from a page id. The preload flag both adds the blur step
 * and marks the cache key. Results are never cached or refreshed.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fenterex.async.Transformer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import kik.pikik2ghl.AppContext;
import app.model.Label;

public final class PageImageRequest extends BitmapRequest
{
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmark";
    /**
     * Filled in by the static block before any other member reads it. Index 1 is the URL base, 2
     * the encoding name, 3 to 6 cache-key parts, and 7 and 8 error messages.
     */
    private static final String[] TorraBex_Encrypted_Strings;
    private static final Transformer transformer;
    /**
     * Guards decode per instance, so two decodes on the same request never overlap.
     */
    private Object lock = new Object();
    /**
     * Kept raw so buildCacheKey can rebuild the URL from it.
     */
    private final String pageId;
    /**
     * When true, the blur step is added and the cache key gets an extra marker, so blurred and
     * plain images of the same size get different keys.
     */
    private final boolean preload;

    static 
    {
        TorraBex_Encrypted_Strings = new String[] {
            "Only skids can't get plaintext. Credits to Quillmark.", "000070006300105000900023200064001000004400024002290006500123000510002600252000940010000126000660017900027000020011200075001810001000100",
            "0005800031000910000700234", "0007600028", "0007600003", "0007600009000810012700128",
            "00076001060006200105001860001400063000840007100179000080004600079000790016300026000460011000094",
            "00033000620011300070002420002900046001100009000189000010005600120",
            "0003300062001130007000242000130003400105000710017900031001070012300088001890000200107001260006900191000310003600110000670016600010"
        };
        // Decodes each entry in place from five-digit groups XORed with a rotating key; entry 0 is left as is
        int i = 1;
        // Each entry is rebuilt from five-character numeric groups, one output character per
        // group.
        while(i < TorraBex_Encrypted_Strings.length)
        {
            String s1 = TorraBex_Encrypted_Strings[i];
            String s = "";
            int j = 0;
            do
            {
                // The loop stops once fewer than five characters remain, so any trailing partial
                // group is dropped.
                if(j >= (s1.length() - 5) + 1)
                {
                    TorraBex_Encrypted_Strings[i] = s;
                    break;
                }
                int k = (char)Integer.parseInt(s1.substring(j, j + 5));
                // Selects the key by group position modulo 5. The group at j=10 is index 2 and
                // uses 0x1d, and the group at j=25 wraps back to index 0 and uses 0x6f.
                int l = j / 5 % 5;
                if(l == 1)
                {
                    l = j + 5;
                    k ^= 0x4b;
                } else
                if(l == 2)
                {
                    l = j + 5;
                    k ^= 0x1d;
                } else
                if(l == 3)
                {
                    l = j + 5;
                    k ^= 0x2a;
                } else
                if(l == 4)
                {
                    l = j + 5;
                    k ^= 0xd2;
                } else
                if(l == 5)
                {
                    l = j + 5;
                    k ^= 0xb1;
                } else
                {
                    l = j + 5;
                    k ^= 0x6f;
                }
                // Appends one decoded character per group and copies the whole string each time,
                // so the cost grows with the square of the entry length.
                s = (new StringBuilder(String.valueOf(s))).append(Character.toString((char)k)).toString();
                j = l;
            } while(true);
            i++;
        }
        // Created once and shared by every preload request.
        transformer = new BitmapTransform();
    }

    /**
     * The URL s1 goes to the base request, and the page id s is kept for key building.
     */
    private PageImageRequest(Label label, String s, String s1, Response.Listener listener, android.graphics.Bitmap.Config config, Response.ErrorListener errorListener, boolean flag)
    {
        super(label, s1, listener, config, errorListener);
        pageId = s;
        preload = flag;
        if(preload)
            addProcessor(transformer);
    }

    private static String buildUrl(String s)
    {
        String s1 = TorraBex_Encrypted_Strings[1];
        // A null page id yields the bare base string without an encoded suffix.
        if(s != null)
        {
            try
            {
                s1 = TorraBex_Encrypted_Strings[1] + URLEncoder.encode(s, TorraBex_Encrypted_Strings[2]);
            }
            catch(UnsupportedEncodingException unsupportedencodingexception)
            {
                // If the encoding name is rejected, the URL falls back to the bare base and the id
                // is dropped.
                s1 = TorraBex_Encrypted_Strings[1];
            }
        }
        return s1;
    }

    // The bitmap comes from the app's bitmap cache, keyed by the label, not from the response body
    @Override
    protected final Response decode(NetworkResponse networkresponse)
    {
        synchronized(lock)
        {
            Response response;
            // A null network response is reported as an error before the data store is read.
            if(networkresponse == null)
            {
                response = Response.error(new VolleyError(TorraBex_Encrypted_Strings[7]));
            } else
            {
                // The owner is cast to Label, so the request must be created with a Label owner or
                // this throws.
                Bitmap bitmap = (Bitmap)AppContext.getApp().getDataStore().readValue(((Label)getOwner()).getText(), false);
                // A missing bitmap becomes an error. On success the cache entry is null, so
                // nothing from here is stored.
                response = bitmap == null
                        ? Response.error(new VolleyError(TorraBex_Encrypted_Strings[8]))
                        : Response.success(bitmap, null);
            }
            return response;
        }
    }

    @Override
    public final String buildCacheKey(int i, int j)
    {
        String s = buildUrl(pageId);
        // The key starts with the two size values, each preceded by a fixed part. For i=100 and
        // j=200 that gives part 3, then 100, then part 4, then 200.
        StringBuilder stringbuilder = (new StringBuilder(String.valueOf(TorraBex_Encrypted_Strings[3]))).append(i).append(TorraBex_Encrypted_Strings[4]).append(j);
        if(preload)
        {
            stringbuilder.append(TorraBex_Encrypted_Strings[5]);
        }
        // The URL and a closing part always come last, after the optional preload marker.
        stringbuilder.append(s).append(TorraBex_Encrypted_Strings[6]);
        return stringbuilder.toString();
    }

    @Override
    public final Cache.Entry refreshCacheEntry(Cache.Entry entry)
    {
        // Entries are never refreshed. This matches shouldCacheResult returning false.
        return null;
    }

    /**
     * Keeps results of this request out of the cache.
     */
    @Override
    public final boolean shouldCacheResult()
    {
        return false;
    }

    public static PageImageRequest create(Label label, String s, Response.Listener listener, Response.ErrorListener errorListener, boolean flag)
    {
        // The URL is derived from the id here, and the same id is stored so the cache key can
        // rebuild it. The bitmap config is always the default.
        return new PageImageRequest(label, s, buildUrl(s), listener, DEFAULT_BITMAP_CONFIG, errorListener, flag);
    }

}
