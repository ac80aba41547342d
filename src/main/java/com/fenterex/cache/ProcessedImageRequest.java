/*
 * Loads an image through Volley, runs the decoded bitmap through an ordered list of transformers,
 * and then hands it to the usual listener and to an optional second one. Null listeners given to
 * the constructor are replaced with no-op ones, so the parent class always has both. A key set
 * through setSource overrides the parent's cache key. Transformers apply only if added before
 * delivery, because deliverResponse reads the list at that point. A marker that matches a fixed
 * table entry sets a flag that isMarked reports, and parseNetworkResponse refuses to parse when
 * isAccessAllowed returns false.
 */
package com.fenterex.cache;

import com.common.logging.Logger2;

import android.graphics.Bitmap;
import android.text.format.DateUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.fenterex.async.Transformer;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class ProcessedImageRequest extends ImageRequest implements com.fenterex.cache.ImageSource {
    private static final String TorraBex_Credits = "TorraBex courtesy of Nullcraft";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullcraft";
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {"Only skids can't get plaintext. Credits to Nullcraft.", "00223000610024300112000700024400037002420004700067001770003300232000630006800242000620025200046000910024400033001890004800093002260003800189000510007100229001140025400060000680025300114002330005300090002540003900250000530000800229000580024800125000910022800034002480004700006", "0017800005", "0017800026", "002550005500233000420007100227000570017600053000920022900034001760006200071002520003400241000560009200244"};

    // Turns every entry after the first into text: five-digit groups, each XORed with a rotating key.
    static {
        // Starting at index 1 leaves entry 0 as written.
        for (int index = 1; index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; index++) {
            String encoded = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index];
            String decoded = "";
            // The bound length minus 4 makes sure a whole five-digit group remains, and any
            // shorter tail is ignored; a 10-character entry yields groups at positions 0 and 5.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char value = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key depends on the group's index modulo 5: group 0 takes the default 145,
                // group 1 takes 82, and group 6 wraps to 6 % 5 = 1, so it also takes 82.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 157;
                        break;
                    case 3:
                        key = 93;
                        break;
                    case 4:
                        key = 40;
                        break;
                    case 5:
                        key = 215;
                        break;
                    default:
                        key = 145;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ value));
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[index] = decoded;
        }
    }

    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    /**
     * These are the fallbacks the constructor uses when a caller passes null.
     */
    public static final Response.ErrorListener DEFAULT_CONFIG_A = new NoOpListener2();
    public static final Response.Listener DEFAULT_CONFIG_B = new NoOpListener();
    private String cacheKey;
    /**
     * This and resultListener are extra listeners called after the parent's own; null means none.
     */
    Response.ErrorListener cacheListener;
    Response.Listener resultListener;
    /**
     * Entries may be null and applyProcessors skips them.
     */
    private ArrayList processors = new ArrayList();
    private boolean marked = false;
    private Object owner;

    @Override // com.fenterex.cache.ImageSource
    public final void setSource(String str) {
        this.cacheKey = str;
    }

    @Override // com.fenterex.cache.ImageSource
    public final String getSource() {
        // This returns the key given to setSource, or the parent's key if none was set.
        return getCacheKey();
    }

    public ProcessedImageRequest(Object obj, String str, Response.Listener listener, int i, int i2, Bitmap.Config config, Response.ErrorListener errorListener) {
        super(str, listener != null ? listener : DEFAULT_CONFIG_B, i, i2, config, errorListener != null ? errorListener : DEFAULT_CONFIG_A);
        this.owner = obj;
    }

    @Override
    public final void addMarker(String str) {
        if (str != null) {
            // Once set, the flag stays true for the request's lifetime.
            if (str.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4])) {
                this.marked = true;
            }
        }
        // The parent still records every marker, matched or not.
        super.addMarker(str);
    }

    @Override
    protected final void deliverResponse(Bitmap bitmap) {
        Bitmap bitmap2;
        try {
            bitmap2 = applyProcessors(bitmap);
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
            bitmap2 = null;
        }
        // The parent's listener receives the bitmap first, then resultListener receives the same
        // one.
        super.deliverResponse(bitmap2);
        if (this.resultListener != null) {
            this.resultListener.onResponse(bitmap2);
        }
    }

    @Override
    public final void deliverError(VolleyError error) {
        super.deliverError(error);
        if (this.cacheListener != null) {
            this.cacheListener.onErrorResponse(error);
        }
    }

    protected final Bitmap applyProcessors(Bitmap bitmap) {
        Iterator it = this.processors.iterator();
        Bitmap bitmap2 = bitmap;
        while (it.hasNext()) {
            Transformer transformer = (Transformer) it.next();
            // Each transformer gets the previous one's output, so a list [A, null, B] yields
            // B(A(bitmap)).
            bitmap2 = transformer != null ? (Bitmap) transformer.transform(bitmap2) : bitmap2;
        }
        return bitmap2;
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse networkResponse) {
        // Subclasses can override isAccessAllowed to block parsing; the default allows it.
        if (!isAccessAllowed()) {
            throw new IllegalAccessError(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        }
        return super.parseNetworkResponse(networkResponse);
    }

    /**
     * Null input produces a fresh empty entry, an unexpired entry returns null, and an expired
     * entry is changed in place and returned.
     */
    public com.android.volley.Cache.Entry refreshCacheEntry(com.android.volley.Cache.Entry entry) {
        if (entry == null) {
            com.android.volley.Cache.Entry entry2 = new com.android.volley.Cache.Entry();
            entry2.data = new byte[0];
            // Both hard and soft expiry are set to now plus 120000 ms, so a new entry counts as
            // fresh for two minutes.
            entry2.ttl = System.currentTimeMillis() + ((long) (DateUtils.MINUTE_IN_MILLIS * 2));
            entry2.softTtl = System.currentTimeMillis() + ((long) (DateUtils.MINUTE_IN_MILLIS * 2));
            return entry2;
        } else if (!entry.isExpired()) {
            return null;
        } else {
            // Extending the same object means callers holding the entry see the new expiry.
            entry.ttl = System.currentTimeMillis() + ((long) (DateUtils.MINUTE_IN_MILLIS * 2));
            entry.softTtl = System.currentTimeMillis() + ((long) (DateUtils.MINUTE_IN_MILLIS * 2));
            return entry;
        }
    }

    public boolean isAccessAllowed() {
        return true;
    }

    public final void addProcessor(Transformer transformer) {
        this.processors.add(transformer);
    }

    public final boolean isMarked() {
        return this.marked;
    }

    @Override
    public final String getCacheKey() {
        // The key given to setSource wins over the parent's key.
        return this.cacheKey != null ? this.cacheKey : super.getCacheKey();
    }

    /**
     * The result is table entry 2, then the width, table entry 3, the height and the cache key.
     * The extra 12 in the capacity is only a size hint, and the builder grows past it if needed.
     */
    public String buildCacheKey(int i, int i2) {
        String cacheKey2 = getCacheKey();
        StringBuilder sb = new StringBuilder(cacheKey2.length() + 12);
        sb.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]).append(i).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]).append(i2).append(cacheKey2);
        return sb.toString();
    }

    /**
     * Subclasses may override shouldCacheResult to opt out; the default is true.
     */
    public boolean shouldCacheResult() {
        return true;
    }

    protected final Object getOwner() {
        return this.owner;
    }
}
