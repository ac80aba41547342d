package com.fenterex.imageutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Image compressor by size in bytes
 */
final class BitmapSizeCompressor implements ImageCompressor {
	@SuppressWarnings("unused")
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
    /**
     * Compresses the image if larger than {@code maxBytes}, lowering the quality in steps of 10
     * until the output fits or the quality reaches 20.
     *
     * @param data     the encoded image to compress.
     * @param format   the output format for the image.
     * @param maxBytes maximum size of the image. With -1, only a single pass is made.
     * @return {@code data} itself if it is null or not larger than {@code maxBytes};
     * null if the image cannot be decoded or the result still does not fit;
     * otherwise the compressed image.
     */
    @Override
    public final byte[] compress(byte[] data, Bitmap.CompressFormat format, long maxBytes) throws IOException {

        if (data == null)
            return (null);

        // Already small enough
        if (data.length <= maxBytes)
            return (data);

        byte[] result = null;
        int quality = BitmapUtils.computeInitialQuality(data.length, maxBytes);
        // Undecodable data leaves rawImage null, and the method then returns null.
        Bitmap rawImage = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (rawImage != null)
        {
            do
            {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Quality runs from 0 to 100. Android ignores it for lossless PNG, so every pass
                // yields the same size for that format.
                rawImage.compress(format, quality, baos);
                result = baos.toByteArray();
                baos.close();
                quality -= 10;
            }
            // Lower the quality until the result fits; a maxBytes of -1 stops after one pass
            while (quality > 20 && result.length > maxBytes && maxBytes != -1L);
            // With maxBytes of -1 the result is never discarded.
            if (result.length > maxBytes && maxBytes != -1L)
                result = null;

            // Formats other than JPEG are decoded and encoded once more at full quality
            else if (format != Bitmap.CompressFormat.JPEG)
            {
                rawImage = BitmapFactory.decodeByteArray(result, 0, result.length);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                rawImage.compress(format, 100, baos);
                if (baos.size() <= maxBytes || maxBytes == -1L)
                    result = baos.toByteArray();
                baos.close();
            }
            // Frees the bitmap's pixel memory, so it must not be used after this.
            rawImage.recycle();
        }
        return result;
    }
}
