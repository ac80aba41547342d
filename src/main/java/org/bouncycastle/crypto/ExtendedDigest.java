package org.bouncycastle.crypto;

/**
 * Adds getByteLength to the Digest contract; it reports the internal block size, which need not
 * equal the length of the digest output.
 */
public interface ExtendedDigest
	extends Digest
{
	// Anti-skid credit strings
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	String TorraBex_Credits = "TorraBex courtesy of Quillmark";
	
	/**
	 * Return the size in bytes of the internal buffer the digest applies it's compression
	 * function to.
	 *
	 * @return byte length of the digests internal buffer.
	 */
	int getByteLength();
}
