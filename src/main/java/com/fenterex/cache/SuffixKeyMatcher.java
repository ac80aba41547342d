/*
 * Key filter for SimpleLruBitmapCache that accepts keys ending in a fixed suffix and rejects null
 * keys.
 */
package com.fenterex.cache;

final class SuffixKeyMatcher extends SimpleLruBitmapCache.KeyFilter {

	final String suffix;

	@Override
	public final boolean matches(String key) {
		// With the suffix ".png", the key "a.png" matches and "a.jpg" does not.
		return key != null && key.endsWith(suffix);
	}

	SuffixKeyMatcher(String suffix) {
		super();
		this.suffix = suffix;
	}
	private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Corwen";
	private static final String TorraBex_Credits = "TorraBex courtesy of Corwen";
}
