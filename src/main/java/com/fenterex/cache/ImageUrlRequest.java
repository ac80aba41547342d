/*
 * Builds image requests whose cache key is the URL wrapped between two fixed strings from a table
 * converted at class load. The static factory refuses a null URL, wraps the rest through
 * decorateUrl, and passes both the raw URL and the wrapped key to the parent. buildUrl exposes the
 * same wrapping to other code.
 */
package com.fenterex.cache;

import android.graphics.Bitmap;

import com.android.volley.Response;

/**
 * A request for an image whose cache key wraps the given URL.
 *
 */

public final class ImageUrlRequest extends ExpiringImageRequest {
	private static final String TorraBex_Credits = "TorraBex courtesy of Quartzfox";
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quartzfox";

	/**
	 * Encrypted strings.
	 */
	private static final String[] TorraBex_Encrypted_Strings_Courtesy_of_Bitwise;

	// Decodes the entries from index 1 on in place when the class is loaded
	static {
		// The array is filled and converted in one static block, so decorateUrl never sees
		// unconverted entries.
		TorraBex_Encrypted_Strings_Courtesy_of_Bitwise = new String[]{
				//0
				"Only skids can't get plaintext. Credits to Quartzfox.",
				"00172000120006700149001170023500087000680013600038001680002900078002000004400160000220002500142000380017500086000840013800034002350001100090001400003500161000010006800202",
				//2
				"00235000650000100157001180024200086000710013900040"};
		for (int i = 1; i < TorraBex_Encrypted_Strings_Courtesy_of_Bitwise.length; i++) {
			String encryptedString = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i];
			String decryptedString = "";
			// Only complete five-digit groups are read, each becoming one character after the XOR
			// below.
			for (int wrkc = 0; wrkc < encryptedString.length() - 4; wrkc += 5) {
				int charNum = Integer.parseInt(encryptedString.substring(wrkc, wrkc + 5));
				// Position modulo 5 picks the XOR key; position 0 has no case of its own and takes
				// the default key.
				switch ((wrkc / 5) % 5) {
					case 1:
						charNum ^= 120;
						break;
					case 2:
						charNum ^= 55;
						break;
					case 3:
						charNum ^= 229;
						break;
					case 4:
						charNum ^= 79;
						break;
					case 5:
						charNum ^= 174;
						break;
					default:
						charNum ^= 196;
						break;
				}
				decryptedString += Character.toString((char) charNum);
			}
			TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[i] = decryptedString;
		}
	}

	private final String url;

	/**
	 * Create a new image request for a URL.
	 *
	 * @param url The URL of the image to load.
	 * @param listener The listener for the request.
	 * @return the request, or null if the URL is null
	 */
	public static ImageUrlRequest create(String url, Response.Listener cacheEntry, Response.ErrorListener listener) {
		// The wrapped URL doubles as the cache key, so a null URL gives null here and no request
		// is built.
		final String cacheKey = decorateUrl(url);
		if (cacheKey == null)
			return null;
		return new ImageUrlRequest(url, cacheKey, cacheEntry, DEFAULT_BITMAP_CONFIG, listener);
	}

	private ImageUrlRequest(final String originalUrl, final String cacheKey, final Response.Listener cacheEntry, final Bitmap.Config config, final Response.ErrorListener listener) {
		super(originalUrl, cacheKey, cacheEntry, 0, 0, config, listener);
		// Keeps the unwrapped URL alongside the wrapped cache key passed to the parent.
		url = originalUrl;
	}

	public static String buildUrl(String plainUrl) {
		return decorateUrl(plainUrl);
	}

	/**
	 * Wraps as entry 1 + URL + entry 2, so "x" becomes entry 1, then "x", then entry 2, and null
	 * in gives null out.
	 */
	private static String decorateUrl(final String plainUrl) {
		if (plainUrl == null)
			return null;

		final String prefix = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[1];
		final String postfix = TorraBex_Encrypted_Strings_Courtesy_of_Bitwise[2];

		return new StringBuilder(prefix).append(plainUrl).append(postfix).toString();
	}
}
