/*
 * Static helpers for Android bitmaps: downsampled decoding from files or streams, shrinking to fit
 * a box, flattening onto white, encoding to byte arrays under a size limit, circular cropping,
 * HTTP download to a file, and access to a shared memory and image cache. The three size-limited
 * entry points all run through compressScaled, which scales, flattens when needed, encodes, and
 * hands oversized results to an ImageCompressor. A static initializer rewrites a string table in
 * place, and later methods read logger, MIME, extension and service names from it by index.
 * initCaches must run before downloadBytes, hasImage or getBitmapCache, because only it assigns
 * the two cache fields.
 */
package com.fenterex.imageutil;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;

import com.fenterex.cache.SimpleLruBitmapCache;
import com.fenterex.async.AsyncTasks;
import com.common.logging.Logger2;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import kik.pikik2ghl.app.cache.ImageCache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class BitmapUtils {
    /**
     * Assigned only in initCaches, sized from the device memory class, and shared with imageStore.
     */
    private static SimpleLruBitmapCache bitmapCache;
    /**
     * Null until initCaches runs, so downloadBytes and hasImage would dereference null if called
     * earlier.
     */
    private static ImageCache imageStore;
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Nullvane";
    /**
     * Entries from index 1 onward are replaced by the static initializer; later code reads entries
     * 1 to 14 by position, so reordering breaks logging, MIME mapping and file naming.
     */
    private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{"Only skids can't get plaintext. Credits to Nullvane.", "000030019800058000040006700031002230005000015", "", "00100", "0003100197000620002700086000470020000047000060006600106002170006200016000860003700197000400000600006000410019600063000060002800106", "00007002020005500005000730005600198000620000700006000310024900023", "00006002060005300004000820003400139000410000600071000460013900063000100006600106001970005200023000060003900202000470000000078001060020000052000130008200047001970004700067000740004700197000600002300078", "000140019600044000130007400037002020006300067000640004300194000550000600066", "0004300200000470001000080000350022300034", "00033001940004800060000690003700197000470000600072000620024400043000170006700060001940006200020001210004100202000560001100067", "000350019800058000040006700101001930004300004", "00035001980005800004000670010100193000430000600065", "000320021900060", "000350019800058000040006700101002190005300004", "000580019700060"};
    private static final String TorraBex_Credits = "TorraBex courtesy of Nullvane";
    /**
     * Fallback compressor for compressWithLimit, compressStream and compressFileThumbnail when an
     * encoded image still exceeds its byte limit.
     */
    private static ImageCompressor defaultQuality;
    private static final Logger logger;

    static {
        // Decode the string table in place: every five digits form one char, XORed with a rotating key
        for (int TorraBex_index = 1; TorraBex_index < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; TorraBex_index++) {
            String TorraBex_ecrypted_string = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_index];
            String ret = "";
            int i = 0;
            // The bound length minus 4 stops at the last complete five-digit group, so an empty
            // entry decodes to an empty result and a trailing partial group is dropped.
            while (i < TorraBex_ecrypted_string.length() - 4) {
                int enc_char = Integer.parseInt(TorraBex_ecrypted_string.substring(i, i + 5));
                int i_ = i + 1;
                // The group number modulo 5 picks the key, so keys repeat every five characters;
                // the value 5 can never come out of this expression.
                int mod = (i / 5) % 5;
                // The loop counter i is reused to hold the key and is rebuilt below from i_.
                i = 74;
                switch (mod) {
                    case 1:
                        i = 171;
                        break;
                    case 2:
                        i = 91;
                        break;
                    case 3:
                        i = 99;
                        break;
                    case 4:
                        i = 38;
                        break;
                    case 5:
                        i = 240;
                        break;
                }
                i_ = (i_ + 1) + 1;
                ret = ret + Character.toString((char) (enc_char ^ i));
                // i_ was i plus 1, then plus 2, so this sets i to the old i plus 5, the start of
                // the next group; for example 0 becomes 5.
                i = (i_ + 1) + 1;
            }
            TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[TorraBex_index] = ret;
        }
        // Must run after the table loop, like the logger below, which takes its name from decoded
        // entry 1.
        defaultQuality = new BitmapSizeCompressor();
        logger = LoggerFactory.getLogger(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1]);
    }

    /**
     * Encodes at quality 100 with no scaling; a null result means the encoder ran out of memory.
     */
    public static byte[] compressBitmap(Bitmap bitmap, CompressFormat format) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(format, 100, out);
            return out.toByteArray();
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
            return null;
        }
    }

    /**
     * Returns null on a null bitmap, a null scale result or an IOException; otherwise returns the
     * encoding when it fits maxBytes, or the compressor's result.
     */
    private static byte[] compressScaled(Bitmap bitmap, CompressFormat format, ImageCompressor compressor, long maxBytes, int maxWidth, int maxHeight, boolean forceFlatten) {
        try {
            if (bitmap != null) {
                Bitmap scaled = scaleBitmap(bitmap, maxWidth, maxHeight);
                if (scaled == null) {
                    return null;
                }
                byte[] data;
                // JPEG has no alpha, so transparent pixels are painted over white first; the flag
                // is then rewritten so the later check knows whether flattening already happened.
                if (format == CompressFormat.JPEG || forceFlatten) {
                    scaled = flattenOnWhite(scaled);
                    forceFlatten = true;
                } else {
                    forceFlatten = false;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                scaled.compress(format, 90, out);
                data = out.toByteArray();
                out.close();
                // Only for unflattened output that breaks a positive limit: it retries on white at
                // quality 100 before any size check.
                if (!forceFlatten && maxBytes > 0 && data.length > maxBytes) {
                    Bitmap scaledOnWhite = flattenOnWhite(scaled);
                    out = new ByteArrayOutputStream();
                    scaledOnWhite.compress(format, 100, out);
                    data = out.toByteArray();
                    out.close();
                }
                // With maxBytes of zero or less this check cannot pass for a non-empty encoding,
                // so the compressor always gets the data.
                if (data.length <= maxBytes) {
                    return data;
                }
                return compressor.compress(data, format, maxBytes);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /** First quality to try: the share of the size that may stay, as a percentage from 30 to 100. */
    static int computeInitialQuality(int length, long maxBytes) {
        // Example: length 50000 and maxBytes 20000 give 100 * 20000 / 50000 = 40; a ratio under 30
        // is raised to 30 and one over 100 is cut to 100.
        if (maxBytes <= 0) {
            return 100;
        }
        return (int) Math.max(30L, Math.min(100L, 100L * maxBytes / length));
    }

    private static Bitmap flattenOnWhite(Bitmap bitmap) {
        if (bitmap != null) {
            // The copy keeps the source size in ARGB_8888, and the source is drawn at the origin
            // over opaque white, since -1 is 0xFFFFFFFF.
            Bitmap scaledFlat = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            Canvas c = new Canvas(scaledFlat);
            c.drawColor(-1);
            c.drawBitmap(bitmap, 0.0f, 0.0f, null);
            return scaledFlat;
        }
        return bitmap;
    }

    public static byte[] recompressAsPng(byte[] image) {
        if (image == null) {
            // Null passes through as null, while bytes that do not decode give an empty array, so
            // callers can tell the two apart.
            return image;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length, null);
        if (bitmap == null) {
            return new byte[0];
        }
        Bitmap scaledFlat = flattenOnWhite(bitmap);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        scaledFlat.compress(CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static Bitmap decodeSampledStream(InputStream stream) {
        Options options = new Options();
        options.inPreferredConfig = Config.ARGB_8888;
        // First pass reads only the dimensions, which fixes the sample size for a 300 by 300
        // target before the full decode.
        options.inJustDecodeBounds = true;
        options.inTempStorage = new byte[16384];
        BitmapFactory.decodeStream(stream, null, options);
        String mime_type = options.outMimeType;
        options.inSampleSize = calculateInSampleSize(options, 300, 300);
        options.inJustDecodeBounds = false;
        try {
            // Rewinding lets the second decode read from the start; this relies on a stream that
            // supports mark and reset, and a failed reset is ignored.
            stream.reset();
        } catch (IOException e) {
        }
        return BitmapFactory.decodeStream(stream, null, options);
    }

    public static Bitmap decodeSampledFile(String filename, int reqWidth, int reqHeight) {
        Options options = new Options();
        options.inPreferredConfig = Config.ARGB_8888;
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filename, options);
        String mime_type = options.outMimeType;
        // A negative width request becomes the image width capped at 512.
        if (reqWidth < 0) {
            reqWidth = Math.min(options.outWidth, 512);
        }
        if (reqHeight < 0) {
            // Guards the division below when the bounds pass found no image height.
            if (options.outHeight == 0) {
                return null;
            }
            reqHeight = Math.min(options.outHeight, (reqWidth * 512) / options.outHeight);
        }
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filename, options);
    }

    public static int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int height = options.outHeight;
        int width = options.outWidth;
        if (height > reqHeight || width > reqWidth) {
            // Only the shorter side sets the factor: a 1200 by 800 image with a 300 by 300 request
            // has width over height, so it uses round(800 / 300) = 3. An image within both limits
            // keeps factor 1.
            return width > height ? Math.round(((float) height) / reqHeight) : Math.round(((float) width) / reqWidth);
        }
        return inSampleSize;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        Bitmap scaled;
        float scale = 1.0f;
        // If both bounds are positive, the smaller ratio wins; if only one is, it alone sets the
        // scale; if neither is, the scale stays 1.
        if (maxHeight <= 0 || maxWidth <= 0) {
            if (maxWidth > 0) {
                scale = ((float) maxWidth) / bitmap.getWidth();
            } else if (maxHeight > 0) {
                scale = ((float) maxHeight) / bitmap.getHeight();
            }
        } else {
            // Example: a 1000 by 500 bitmap in a 300 by 300 box uses min(0.6, 0.3) = 0.3, giving
            // 300 by 150.
            scale = Math.min(((float) maxHeight) / bitmap.getHeight(), ((float) maxWidth) / bitmap.getWidth());
        }
        int width = (int) (bitmap.getWidth() * scale);
        int height = (int) (bitmap.getHeight() * scale);
        // Only shrinks: a scale of 1 or more returns the same bitmap object rather than a copy.
        if (scale < 1.0f) {
            scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        } else {
            scaled = bitmap;
        }
        return scaled;
    }

    public static byte[] compressToBytes(Bitmap bitmap, CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            bitmap.compress(format, quality, out);
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
            return null;
        }
        return out.toByteArray();
    }

    public static byte[] downloadBytes(String url) {
        try {
            // Passes 30000 as the wait limit to AsyncTasks; an interrupt while waiting yields
            // null.
            return (byte[]) AsyncTasks.awaitResult(imageStore.fetchBytes(url), 30000L);
        } catch (InterruptedException e) {
            return null;
        }
    }

    public static String mimeToExtension(String type) {
        if (type != null) {
            // Two type prefixes map to the extension in entry 12 and a third maps to entry 14; any
            // other type, or null, gives null.
            if (type.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[10]) || type.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[11])) {
                return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[12];
            }
            if (type.startsWith(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[13])) {
                return TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[14];
            }
        }
        return null;
    }

    public static File downloadToFile(String url, File targetFolder, String baseName, String extension) {
        HttpURLConnection urlConnection = null;
        FileOutputStream out = null;
        File file = null;
        try {
            URL u = new URL(url);
            urlConnection = (HttpURLConnection) u.openConnection();
            urlConnection.setConnectTimeout(20000);
            urlConnection.setReadTimeout(20000);
            int status = urlConnection.getResponseCode();
            String mimeType = urlConnection.getContentType();
            // A known server content type replaces the caller's extension; a null, matching entry
            // 2, or unmapped type keeps it.
            if (!(mimeType == null || mimeType.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2]) || mimeToExtension(mimeType) == null)) {
                extension = mimeToExtension(mimeType);
            }
            String str;
            // With no usable extension the file is named baseName alone; otherwise entry 3 joins
            // baseName and the extension.
            if (extension == null || extension.equals(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2])) {
                str = baseName;
            } else {
                str = baseName + TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[3] + extension;
            }
            // The File is built before the status check, so it is returned even when the download
            // later fails; null comes back only if failure occurs before this line.
            file = new File(targetFolder, str);
            // A non-200 status is thrown here and caught by the IOException handler below, so it
            // is logged and never reaches the caller.
            if (status != 200) {
                throw new IOException(new StringBuilder(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[4]).append(status).toString());
            }
            InputStream in = urlConnection.getInputStream();
            out = new FileOutputStream(file);
            int targetSize = urlConnection.getContentLength();
            long copied = StreamUtil.copy(in, out);
            // A content length of -1 means the server sent none, so the copied count is compared
            // only when a length was given.
            if (targetSize != -1 && copied != targetSize) {
                throw new EOFException(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[6]);
            }
        } catch (MalformedURLException e) {
            logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[5], e);
        } catch (IOException e) {
            logger.error(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[7], e);
        } finally {
            // Runs on every path, so the output stream is closed and the connection released even
            // after a logged error.
            StreamUtil.closeQuietly(out);
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return file;
    }

    public static Bitmap makeCircular(Bitmap bitmap) {
        Bitmap circular = null;
        if (bitmap == null) {
            return circular;
        }
        try {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            paint.setShader(new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP));
            // The result has the source size; the circle is centred with radius half the width,
            // and pixels outside it stay transparent.
            circular = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
            new Canvas(circular).drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
            return circular;
        } catch (OutOfMemoryError e) {
            Logger2.logError(e);
            // On out-of-memory the uncropped input is returned, so callers cannot tell from the
            // result whether cropping happened.
            return bitmap;
        }
    }

    // Picks a compression quality by how far the size exceeds the limit
    static int qualityForSize(long size, long limit) {
        // Example with limit 20480: size 150000 exceeds 6 * 20480 = 122880 and gets 60; 50000
        // exceeds 2 * 20480 and gets 70; 25000 gets 80; 20480 or less gets 100.
        return size > 6L * limit ? 60 : size > 2L * limit ? 70 : size > limit ? 80 : 100;
    }

    public static byte[] compressWithLimit(Bitmap bitmap, CompressFormat format, long sizeLimitBytes) {
        // Caps the image at 50 by 50 and keeps transparency for non-JPEG formats, since flattening
        // is not forced.
        return compressScaled(bitmap, format, defaultQuality, sizeLimitBytes, 50, 50, false);
    }

    public static byte[] compressStream(InputStream inputStream, CompressFormat format) {
        // Decodes with a 300 by 300 sample target, then fits a 300 by 300 box within 20480 bytes,
        // always flattened on white.
        return compressScaled(decodeSampledStream(inputStream), format, defaultQuality, 20480L, 300, 300, true);
    }

    public static void initCaches(Context context) {
        // The memory class is in megabytes, so the cache gets 5 percent of it in bytes; a class of
        // 128 gives about 6.7 million bytes.
        bitmapCache = new SimpleLruBitmapCache((int) (((ActivityManager) context.getSystemService(TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[8])).getMemoryClass() * 1048576 * 0.05f));
        // The image store is built on the cache just created, so both fields always refer to the
        // same memory cache.
        imageStore = new ImageCache(context, TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[9], bitmapCache);
    }

    public static byte[] compressFileThumbnail(String path, CompressFormat format) {
        // Same path as compressStream but with a 200 by 200 sample target and box; a file that
        // does not decode gives null.
        return compressScaled(decodeSampledFile(path, 200, 200), format, defaultQuality, 20480L, 200, 200, true);
    }

    public static boolean hasImage(String url) {
        return imageStore.isCached(url);
    }

    public static SimpleLruBitmapCache getBitmapCache() {
        // Returns null before initCaches has run.
        return bitmapCache;
    }
}
