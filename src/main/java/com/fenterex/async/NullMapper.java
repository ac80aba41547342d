package com.fenterex.async;

/**
 * Maps every input to null, whatever it is, including null.
 */
final class NullMapper implements Transformer {
    private static final String TorraBex_Credits = "TorraBex courtesy of Cobaltquill";
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Cobaltquill";

    @Override
    public final Object transform(Object value) {
        // The input is ignored, so the result never depends on the value.
        return null;
    }

}
