/*
 * Builds image requests that decode their bitmap from bytes taken out of the request URL rather
 * than from the network response body. The static factory derives the cache key from the URL's
 * hash. The decode callback runs under a per-instance lock and turns those bytes into a Bitmap or
 * an error, and the cache hooks keep results out of the cache. The string table is turned from
 * digit groups into text when the class loads, so every method that reads it sees converted text,
 * and the key field is built from its entry 1.
 */
package com.fenterex.cache;

import com.common.logging.Logger2;
import org.torrabex.Base64Decoder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.VolleyError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.fenterex.imageutil.Base64Codec;
import java.io.IOException;

import app.crypto2.TokenExtractor;


/**
 * A request whose bitmap is read through {@link Base64Codec} from the
 * request URL instead of from the network response.
 *
 */

public final class EncryptedImageRequest2 extends BitmapRequest {
    /**
     * Set once in the static block from table entry 1.
     */
    private static final org.torrabex.Logger2 key;
    private Object lock;
    private final String url;

    {
        // Created in the instance initializer, so it exists before the constructor body runs and
        // before any decode can synchronize on it.
        lock = new Object();
    }

    /**
     * Appends the decimal hashCode of the URL to table entry 5, and returns entry 5 alone for a
     * null URL; for example "a" hashes to 97, giving entry 5 followed by "97", and a negative hash
     * keeps its minus sign.
     */
    private static String hashUrl(final String url) {
        String hashedUrl = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5];
        if (url != null) {
            hashedUrl += url.hashCode();
        }
        return hashedUrl;
    }

    @Override
    protected final Response decode(NetworkResponse networkResponse) {
        // Holding the per-instance lock means two decodes on the same request never overlap.
        synchronized (lock) {
            return decodeBitmap(networkResponse);
        }
    }

    /**
     * Needs a non-null response but never reads its body; the image bytes come from the group
     * TokenExtractor pulls out of the stored URL, read through Base64Codec.
     */
    private Response decodeBitmap(NetworkResponse networkResponse) {
        final Response imageResponse;

        if (networkResponse != null) {
            byte[] decryptedImage;
            try {
                decryptedImage = Base64Codec.readBytes(TokenExtractor.extractGroup(url));
            } catch (IOException e) {
                // On a read failure the exception is logged and the null bytes fall through to the
                // error response below instead of propagating.
                decryptedImage = null;
                Logger2.logError(e);
                StringBuilder message = new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
                message.append(e.getMessage());
            }

            Bitmap bitmap;
            // decodeByteArray gives null for bytes it cannot turn into an image, which lands in
            // the same error branch as a failed read.
            if (decryptedImage != null)
                bitmap = BitmapFactory.decodeByteArray(decryptedImage, 0, decryptedImage.length);
            else
                bitmap = null;

            // Failed reads and undecodable bytes both give an error built from table entry 3,
            // while a null response gives entry 2 instead; success carries no cache entry.
            if (bitmap == null)
                imageResponse = Response.error(new VolleyError(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]));
            else
                imageResponse = Response.success(bitmap, null);

        } else imageResponse = Response.error(new VolleyError(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]));
        return imageResponse;
    }

    private EncryptedImageRequest2(String originalUrl, String cacheKey, Response.Listener cacheEntry, Bitmap.Config config, Response.ErrorListener listener) {
        super(originalUrl, cacheKey, cacheEntry, config, listener);
        // The raw URL is kept because decoding and cache-key building both start from it, not from
        // the cache key.
        url = originalUrl;
    }

    /**
     * Create a new image request for a URL.
     *
     * @param url      The URL of the image to load.
     * @param listener The listener for the request.
     */
    public static EncryptedImageRequest2 create(String url, Response.Listener cacheEntry, Response.ErrorListener listener) {
        // The cache key handed to the parent is the same URL hash that buildCacheKey embeds, so
        // both keys derive from one value.
        return new EncryptedImageRequest2(url, EncryptedImageRequest2.hashUrl(url), cacheEntry, EncryptedImageRequest2.DEFAULT_BITMAP_CONFIG, listener);
    }

    @Override
    public final Cache.Entry refreshCacheEntry(Cache.Entry cacheEntry) {
        // Returning null gives callers no refreshed entry for this request.
        return null;
    }

    @Override
    public final String buildCacheKey(int preferredSizePx, int maxSizePx) {
        // Key layout is entry 6, preferred size, entry 7, max size, URL hash, entry 8; sizes 96
        // and 192 give entry 6 + "96" + entry 7 + "192" + hash + entry 8.
        final String prefix = hashUrl(url);
        final StringBuilder cacheKeyBuilder = new StringBuilder();
        cacheKeyBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
        cacheKeyBuilder.append(preferredSizePx);
        cacheKeyBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7]);
        cacheKeyBuilder.append(maxSizePx);
        cacheKeyBuilder.append(prefix);
        cacheKeyBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8]);
        return cacheKeyBuilder.toString();
    }


    @Override
    public final boolean shouldCacheResult() {
        // Decoded bitmaps are not kept, so each request decodes again from its URL.
        return false;
    }

    private static final String TorraBex_Credits = "TorraBex courtesy of Quartzfox";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzfox";


    /**
     * Encrypted strings.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = {
            //0
            "Only skids can't get plaintext. Credits to Quartzfox.",
            "000050024300239001750007900115002190024100171000300003400192002490018700012000340022500232",
            //2
            "00009002310024000166000890005300247002390018600022000410022500249",
            "000050024300239001750007900115001780024800175000260004000246002490023400011000340023000233001840002300034002460018800164000120004300254",
            //4
            "000010024300245001660002800035001780025400171000100003400164001680023400009000380022400239001750006700103",
            "000470023000232001860006700104001890017300248000780010500162001780025000087001180018900254001710001000034001640016800229",
            //6
            "0010000197",
            "0010000218",
            //8
            "001000017900191001360002400052002470017000254000480004200243002510017500043000340022700233001750001000051"};

    // Decodes the entries from index 1 on in place, then creates the codec
    static {
        // Starts at index 1, so entry 0 stays as written while each later entry is replaced in
        // place with its converted text.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
            String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String decryptedString = "";
            // Reads whole five-digit groups only: the bound length - 4 stops before a trailing
            // partial group, so a 12-character entry yields two characters.
            for (int wrkc = 0; wrkc < encryptedString.length() - 4; wrkc += 5) {
                int charNum = Integer.parseInt(encryptedString.substring(wrkc, wrkc + 5));
                // The group's position modulo 5 picks the XOR key, so keys repeat every five
                // characters, and the result is cast to one char.
                switch ((wrkc / 5) % 5) {
                    case 0:
                        charNum ^= 71;
                        break;
                    case 1:
                        charNum ^= 146;
                        break;
                    case 2:
                        charNum ^= 156;
                        break;
                    case 3:
                        charNum ^= 202;
                        break;
                    case 4:
                        charNum ^= 121;
                        break;
                    case 5:
                        charNum ^= 114;
                        break;
                    default:
                        charNum ^= 71;
                        break;
                }
                decryptedString += Character.toString((char) charNum);
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
        }

        // Runs after the loop, so entry 1 is already converted text when it reaches Base64Decoder.
        key = Base64Decoder.decode(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

}
