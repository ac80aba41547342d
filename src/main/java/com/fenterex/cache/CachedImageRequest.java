/*
 * Builds Volley image requests for a TaskInfo's content and derives the string keys under which
 * their bitmaps are cached. create computes a content key from the summary, constructs the request
 * and attaches the bitmap processors that its flags ask for. buildCacheKey later wraps that same
 * content key with segments chosen by those flags, and createCacheEntry builds a matcher on the
 * key's shared tail. All fixed text in the keys comes from the static string table, which the
 * static initializer rewrites once when the class loads, before any of these methods can run.
 */
package com.fenterex.cache;

import kik.app.model.TaskInfo;

import android.graphics.Bitmap;

import com.android.volley.Response;

public final class CachedImageRequest extends ExpiringImageRequest {


    /**
     * Returns null, with no request built, when the content or its summary is null, so callers
     * must check the result. The blur flag both adds a BlurTransformer and, through the
     * constructor, turns on the size segment of the cache key. processBotKeyboard likewise adds a
     * BitmapConverter2 and turns on the extra key segment, so each flag that changes the bitmap
     * also changes the text of its key.
     */
    public static CachedImageRequest create(TaskInfo content,
                                            Response.Listener listener,
                                            boolean blur,
                                            Response.ErrorListener bitmapProcessor,
                                            boolean lowQuality,
                                            boolean processBotKeyboard) {
        final String key = buildContentKey(content, lowQuality);
        if (key == null) {
            return null;
        }
        CachedImageRequest cachedImageRequest = new CachedImageRequest(content, key, listener, CachedImageRequest.DEFAULT_BITMAP_CONFIG, blur, bitmapProcessor, lowQuality, processBotKeyboard);
        if (blur) {
            cachedImageRequest.addProcessor(new BlurTransformer());
        }
        if (processBotKeyboard) {
            cachedImageRequest.addProcessor(new BitmapConverter2());
        }
        return cachedImageRequest;
    }

    /**
     * The content key is the summary followed by table entry 2 for low quality or entry 3
     * otherwise, so the quality flag decides which suffix is used. Null content or a null summary
     * yields null.
     */
    private static String buildContentKey(TaskInfo content, boolean lowQuality) {
        if (content == null || content.summary == null) {
            return null;
        }

        StringBuilder stringBuilder;
        if (lowQuality) {
            stringBuilder = new StringBuilder(content.summary);
            stringBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]);
            return (stringBuilder.toString());
        } else {
            stringBuilder = new StringBuilder(content.summary);
            stringBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3]);
            return (stringBuilder.toString());
        }


    }

    /**
     * Chooses the leading part of every cache key from the quality flag: table entry 6 for low
     * quality, entry 7 otherwise.
     */
    public final String getFallbackTag() {
        return this.lowQuality ? TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6] : TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7];
    }

    /**
     * Width and height are ignored, so a request gets the same key at any requested size. The key
     * is assembled in a fixed order: fallback tag, then entry 4 and sizeValue when appendSize is
     * set, then entry 5 when appendExtra is set, then the owner's content key, and finally entry
     * 1. For example, with blur on and bot-keyboard processing off, the key is entry 6 or 7, then
     * entry 4, then the digit 4, then the content key, then entry 1.
     */
    @Override
    public final String buildCacheKey(int width, int height) {

        StringBuilder stringBuilder = new StringBuilder(getFallbackTag());
        if (this.appendSize) {
            stringBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]);
            stringBuilder.append(this.sizeValue);
        }

        if (this.appendExtra) {
            stringBuilder.append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5]);
        }
        // Relies on getOwner returning the TaskInfo that create passed to the constructor.
        stringBuilder
                .append(CachedImageRequest.buildContentKey((TaskInfo) getOwner(), this.lowQuality))
                .append(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
        String bitCode = stringBuilder.toString();

        return (bitCode);
    }

    /**
     * Private, so requests can only be built through create, which also attaches the processors
     * that match the flags. The superclass gets zero for both numeric arguments. appendSize
     * receives the blur flag and appendExtra the bot-keyboard flag.
     */
    private CachedImageRequest(TaskInfo owner, String key, Response.Listener cacheEntry, Bitmap.Config decodeConfig, boolean appendSize, Response.ErrorListener imageView, boolean lowQuality, boolean processBotKeyboard) {
        super(owner, key, cacheEntry, 0, 0, decodeConfig, imageView);
        this.lowQuality = lowQuality;
        this.appendSize = appendSize;
        this.sizeValue = 4;
        this.appendExtra = processBotKeyboard;
    }

    /**
     * The matcher text is the content key plus entry 1, exactly the tail that buildCacheKey
     * appends last, so it lines up with keys built under any prefix for that content and quality.
     */
    public static SimpleLruBitmapCache.KeyFilter createCacheEntry(TaskInfo content, boolean lowQuality) {
        return new SuffixKeyMatcher(CachedImageRequest.buildContentKey(content, lowQuality) + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";

    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";


    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Quillon.", "0014000179001110005300007002550025100047000490001900206002450004100042000270022200231000410001100010", "001280025300062000170002500129002480006000031", "00128002300003600013000190020500188000380000800025", "0014000208000000004500044", "0014000222000050006300054002510021500002", "001940023500028000170002900249002530003200020000270021400214000370001100021002280024700053000910005600250002220000000043000550024500215", "001940023500028000170002900249002530003200020000270021400214000370001100021002280024700053"};


    // Decodes the string table in place: every five digits form one character, XORed with a key chosen by its position.
    static {


        // The loop starts at index 1, so entry 0 keeps its text as written.
        for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {

            String input = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
            String s = "";
            int pos = 0;
            // Reads whole five-digit groups only; a trailing group of fewer than five digits is
            // dropped.
            while (pos < input.length() - 4) {
                int decoded = 0;


                char asciiVal = (char) Integer.parseInt(input.substring(pos, pos + 5));

                // The XOR key depends on the group index modulo 5. For example, the seventh group
                // has index 6, and 6 % 5 = 1, so it uses 0x92; groups 0, 5 and 10 use 0xaf.
                switch (pos / 5 % 5) {
                    case 1:
                        decoded = 0x92;
                        break;
                    case 2:
                        decoded = 0x4c;
                        break;
                    case 3:
                        decoded = 0x78;
                        break;
                    case 4:
                        decoded = 0x7e;
                        break;
                    case 5:
                        decoded = 0xbb;
                        break;
                    default:
                        decoded = 0xaf;
                        break;
                }

                decoded = decoded ^ asciiVal;
                String nowStr = Character.toString((char) decoded);
                s = s + nowStr;
                pos += 5;
            }
            // The entry is overwritten, so every later read of the table sees the decoded text.
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = s;
        }


    }


    /**
     * These fields are set only by the constructor and decide which segments buildCacheKey adds.
     */
    private boolean lowQuality;

    private boolean appendSize;
    private int sizeValue;
    private boolean appendExtra;

}
