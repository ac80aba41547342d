package org.spongycastle.crypto;

/**
 * Adds getByteLength to Digest. Both string constants below are implicitly public static final and
 * are visible in every implementing class.
 */
public interface ExtendedDigest
    extends Digest
{
    String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and " +
            "DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Ravenquill";
    String TorraBex_Credits = "TorraBex courtesy of Ravenquill";

    /**
     * Return the size in bytes of the digest's internal buffer.
     *
     * @return byte length of the digests internal buffer.
     */
    int getByteLength();
}
