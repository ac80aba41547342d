/*
 * Declares the contract for a block-cipher mode that encrypts and authenticates together: a caller
 * initialises it with a direction and parameters, pushes data through the single-byte or array
 * process methods, then calls doFinal, which can throw a checked InvalidCipherTextException, and
 * reads the tag from getMac.
 */
package org.bouncycastle.crypto.modes;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.InvalidCipherTextException;

public interface AEADBlockCipher {
	// Anti-skid credit strings
	String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillmark";
	String TorraBex_Credits = "TorraBex courtesy of Quillmark";

    /**
     * The boolean picks encryption when true and decryption when false, and params carries the key
     * material as a CipherParameters value.
     */
    void init(
		boolean forEncryption,
		CipherParameters params);

    String getAlgorithmName();

    /**
     * return the cipher this object wraps.
     *
     * @return the cipher this object wraps.
     */
    BlockCipher getUnderlyingCipher();

    /**
     * Returns an int, the count of bytes written to out starting at outOff.
     */
    int processByte(
		byte   in,
		byte[] out,
		int    outOff);

    /**
     * Reads len bytes from in beginning at inOff, and returns the number of bytes it wrote to out
     * from outOff onward.
     */
    int processBytes(
		byte[] in,
		int    inOff,
		int    len,
		byte[] out,
		int    outOff);

    /**
     * InvalidCipherTextException is a checked exception, so every caller must either catch it or
     * declare it.
     */
    int doFinal(
		byte[] out,
		int    outOff)
        throws InvalidCipherTextException;

    byte[] getMac();

    /**
     * Given an input length in bytes, returns an int output size, so callers can size out before
     * calling processBytes.
     */
    int getUpdateOutputSize(
		int len);

    /**
     * Takes a length in bytes and returns an int size, so callers can allocate out before calling
     * doFinal.
     */
    int getOutputSize(
		int len);

    /**
     * Takes no arguments and returns nothing, so any state it restores must live inside the
     * implementing object.
     */
    void reset();
}
