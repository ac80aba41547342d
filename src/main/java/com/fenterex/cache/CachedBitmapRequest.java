/*
 * Builds a Volley request that yields a chat's avatar bitmap. decode first tries the downloaded
 * bytes as an image. If they are missing, too short or undecodable, it composes an avatar from the
 * owning entry's member records and stores it in the cache entry as PNG. The request url and cache
 * keys all come from buildUrl, so forKey can select every cached size of one chat. The static
 * initializer rewrites the string table in place when the class loads, before any method reads it.
 */
package com.fenterex.cache;

import kik.app.model.Entry;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import kik.pikik2ghl.util.BitmapUtils2;
import kik.app.crypto.KeyEncoder;

public final class CachedBitmapRequest extends BitmapRequest {
    private static final String TorraBex_Credits="TorraBex courtesy of Quillmarsh";
    /**
     * Entry 0 keeps its text; the static block replaces every later entry with its converted form.
     */
    private static final String TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[]={"Only skids can't get plaintext. Credits to Quillmarsh.","0005200101000090021500065001200004900090002170009400118000350007900194000860010200049000790022700071","0012700048000940022400009000560010700027001620000400057001160000400160000290003800107000770022600092000980005200122002490008000056","0006600016001080018900011","0005200019","0005200012","000520000800107001940011600082","00089000490007000252000190010100033000890022400092001210005500079","0008900049000700025200019001170004500094002530008200103001000007600226000920012200100000730025500094001030004300089002490007100114"};
    private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmarsh";
    /**
     * Turns each member string into the record handed to the avatar composer.
     */
    private final KeyEncoder cache;

    private boolean bundled;
    /**
     * Per-instance monitor held for all of decode, so two decodes of the same request never
     * overlap.
     */
    private Object lock;
    /**
     * Returns the prefix alone when the entry or its jid is null, or when encoding fails, so a
     * partly built url is never returned.
     */
    private static String buildUrl(Entry chatInfo){
        String partialUrl = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
        if (chatInfo != null && chatInfo.getJidString() != null){
            try {
                partialUrl += URLEncoder.encode(chatInfo.getJidString(), TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            } catch (UnsupportedEncodingException unused) {
                partialUrl = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];
            }
        }
        return partialUrl;
    }
    @Override
    protected final Response decode(NetworkResponse networkResponse){
        Response Error;
        synchronized (this.lock){
            if (networkResponse == null){
                Error = Response.error(new VolleyError(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]));
            } else {
                // Ten bytes or fewer, or bytes the platform cannot decode, fall through to
                // building the avatar from members instead of failing.
                if (networkResponse.data != null && networkResponse.data.length > 10){
                    byte[] data = networkResponse.data;
                    Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null){
                        Error = Response.success(bitmap, HttpHeaderParser.parseCacheHeaders(networkResponse));
                        Error.cacheEntry.ttl = System.currentTimeMillis() + 1094004736L;
                        Error.cacheEntry.softTtl = System.currentTimeMillis() + 1094004736L;
                        return Error;
                    }
                }
                // The owner must be a Entry whose items are member strings, or these casts
                // throw.
                Entry m = (Entry) getOwner();

                ArrayList arrayList = new ArrayList();
                for (String member : (List<String>) m.getItems()){
                    arrayList.add(this.cache.makeRecord(member, true));
                }
                // Bundled requests use layout mode 2 and others mode 1; the third argument is true
                // when the entry has a name.
                BitmapUtils2.AvatarResult createGroupAvatar = this.bundled ? BitmapUtils2.createGroupAvatar(arrayList, 2, !m.hasNoName()) : BitmapUtils2.createGroupAvatar(arrayList, 1, !m.hasNoName());
                Error = Response.success(createGroupAvatar.bitmap, HttpHeaderParser.parseCacheHeaders(networkResponse));
                // An incomplete avatar gets a hard expiry of now, so Volley treats the cached copy
                // as expired and fetches again next time; a complete one keeps it for the full
                // offset.
                if (createGroupAvatar.complete){
                    Error.cacheEntry.ttl = System.currentTimeMillis() + 1094004736L;
                    Error.cacheEntry.softTtl = System.currentTimeMillis() + 1094004736L;
                } else {
                    Error.cacheEntry.ttl = System.currentTimeMillis();
                    Error.cacheEntry.softTtl = System.currentTimeMillis() + 1094004736L;
                }
                // The success response is built first so its cache entry exists. A null bitmap
                // then replaces it with an error; otherwise the avatar becomes the entry's data as
                // lossless PNG bytes.
                if (createGroupAvatar.bitmap == null){
                    Error = Response.error(new VolleyError(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]));
                } else {
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    createGroupAvatar.bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    Error.cacheEntry.data = stream.toByteArray();
                }
            }
        }
        return Error;
    }
    @Override
    public final String buildCacheKey(int width, int height){
        String buildUrl = buildUrl((Entry) this.getOwner());
        StringBuilder buildKey = new StringBuilder();
        // Example: width 64, height 48, not bundled gives entry 4, 64, entry 5, 48, then the url
        // and entry 1. Bundled requests insert entry 6 before the url, so the two modes never
        // share a key.
        buildKey.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(width).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]).append(height);

        if (this.bundled) {
            buildKey.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);

        }

        buildKey.append(buildUrl).append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);

        return buildKey.toString();
    }

    /**
     * Private; create derives the url from the same entry it passes as owner.
     */
    private CachedBitmapRequest(Entry groupInfo, String url, Response.Listener listener, Bitmap.Config decodeConfig, Response.ErrorListener errorListener, KeyEncoder cache, boolean bundled) {
        super(groupInfo, url, listener, decodeConfig, errorListener);
        this.lock = new Object();
        this.cache = cache;
        this.bundled = bundled;
    }

    public static String getUrl(Entry groupInfo) {
        return buildUrl(groupInfo);
    }

    public static SimpleLruBitmapCache.KeyFilter forKey(Entry chatInfo) {
        // Every key from buildCacheKey ends with this url plus entry 1, whatever the size or mode,
        // so one filter covers them all for a chat.
        return new ExtensionMatcher(buildUrl(chatInfo) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    public static CachedBitmapRequest create(Entry chatInfo, Response.Listener listener, Bitmap.Config decodeConfig, Response.ErrorListener errorListener, KeyEncoder cache, boolean bundled) {
        CachedBitmapRequest request = new CachedBitmapRequest(chatInfo, buildUrl(chatInfo), listener, decodeConfig, errorListener, cache, bundled);
        return request;
    }

    public final Entry getRequest() {
        return (Entry) this.getOwner();
    }

    @Override
    public final boolean shouldCacheResult() {
        return false;
    }

    @Override
    public final Cache.Entry refreshCacheEntry(Cache.Entry cacheEntry) {
        return null;
    }
    // Each 5-digit group is one character, XORed with a key chosen by its position
    private static String TorraBex_Decryption_Courtesy_of_Bitwise(String encryptedString){
        int XOR=23;
        String xored="";
        // Reads five characters at a time as a decimal number; the bound drops any trailing group
        // shorter than five digits, so a 12-digit string yields two characters.
        for(int x=0;x<encryptedString.length()-4;x+=5){
            char l=(char)Integer.parseInt(encryptedString.substring(x,x+5));
            // The key cycles with the group's index modulo 5, so the sixth group (index 5) uses 23
            // again, like the first.
            switch((x/5)%5){
                case 1:
                    XOR=68;
                    break;
                case 2:
                    XOR=42;
                    break;
                case 3:
                    XOR=144;
                    break;
                case 4:
                    XOR=51;
                    break;
                case 5:
                    XOR=188;
                    break;
                default:
                    XOR=23;
                    break;
            }
            xored+=Character.toString((char)((int)l^XOR));
        }
        return xored;
    }
    static {
        // Starts at 1 so entry 0 keeps its text, and runs once at class load, before create or any
        // key method reads the table.
        for (int x=1;x<CachedBitmapRequest.TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length;++x){
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x]=TorraBex_Decryption_Courtesy_of_Bitwise(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[x]);
        }
    }
}
