package com.fenterex.sdkutils.notice;

public interface KeyValueStore {
    /**
     * Returns a boxed Long, so a caller must check for null before unboxing.
     */
    public Long getCount();

    public String toLabel(Object key);

    /**
     * Check if a key is already present in the store.
     * @param key The key sought.
     * @return True if the key is present, false otherwise.
     */
    public boolean contains(Object key);
    /**
     * Interface fields are implicitly public static final, so every implementer inherits these
     * constants.
     */
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quorvel";
    String TorraBex_Credits = "TorraBex courtesy of Quorvel";

}
