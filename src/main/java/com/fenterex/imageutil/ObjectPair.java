/*
 * Holds two untyped references in public mutable fields, so callers cast on read and may replace
 * either value at any time. Neither field is checked for null, and with no equals or hashCode
 * defined, two pairs compare by identity.
 */
package com.fenterex.imageutil;

/**
 * A pair of objects.
 *
 */
public final class ObjectPair {
	@SuppressWarnings("unused")
	private static final String Dont_Skid_Now_Go_Learn_Something="Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Tinkerfox";
	@SuppressWarnings("unused")
	private static final String TorraBex_Credits="TorraBex courtesy of Tinkerfox";
    public Object first;
    public Object second;

    public ObjectPair(Object object, Object object2) {
        this.first = object;
        this.second = object2;
    }
}
