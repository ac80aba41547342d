/*
 * Holds one fixed pair of key and value strings; both fields are final and set only in the
 * constructor, and the class implements Serializable so instances can go through Java object
 * serialization.
 */
package app.model;

import java.io.Serializable;

public final class KeyValue implements Serializable {
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillmoth";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmoth";
    private final String key;
    private final String value;

    /**
     * Either argument may be null, since no check is made, and the getters then return null.
     */
    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return this.key;
    }

    public final String getValue() {
        return this.value;
    }
}
