package com.fenterex.imageutil;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * Image compressor interface
 */
public interface ImageCompressor {
	/**
	 * Fields declared in an interface are implicitly public, static and final. The package's
	 * size-based implementation returns the input array itself when it already fits, so callers
	 * cannot count on a new array.
	 */
	@SuppressWarnings("unused")
	String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
    /**
     * Compresses the image.
     *
     * @param data the encoded image to compress.
     * @param format the output format for the image.
     * @param maxBytes maximum size of the image.
     * @return the byte array of the resulting image,
     *         or null if it could not be made small enough.
     * @throws IOException if writing the compressed data fails
     */
    byte[] compress(byte[] data, Bitmap.CompressFormat format, long maxBytes) throws IOException;
}
