/*
 * Turns text into a hex string of its hash: transformText hashes the input's bytes and passes them
 * to TextUtils2.bytesToHex. clearCache creates the MessageDigest for the algorithm named in entry
 * 1, and the first hash creates it lazily. While it cannot be created, each call hashes with a new
 * Spongy Castle SHA1Digest instead. One lock guards the shared digest, so concurrent callers hash
 * one at a time.
 */
package com.fenterex.imageutil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.crypto.TextTransform;
import app.crypto2.TextUtils2;

import org.spongycastle.crypto.digests.SHA1Digest;

public final class Sha1Hasher implements TextTransform {
    
    /**
     * Null until clearCache succeeds; a failed clearCache keeps whatever instance was there
     * before.
     */
    private MessageDigest digest;
    private final Object lock = new Object();
    
    private static final String[] Dont_Skid_Encoded_Listing = new String[] {
"Only skids can't get plaintext. Credits to Tamsin."
,
"00220001140023700117"
};

    static {
        // Decodes the string table in place; entry 0 is never used
        for (int index = 1; index < Dont_Skid_Encoded_Listing.length; index++) {
            final String encoded = Dont_Skid_Encoded_Listing[index];
            String decoded = "";
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                final char code = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                switch (pos / 5 % 5) {
                    case 1:
                        key = 58;
                        break;
                    case 2:
                        key = 172;
                        break;
                    case 3:
                        key = 68;
                        break;
                    case 4:
                        key = 136;
                        break;
                    case 5:
                        key = 146;
                        break;
                    default:
                        key = 143;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ code));
            }
            Dont_Skid_Encoded_Listing[index] = decoded;
        }
    }

    private final byte[] digestBytes(final String input) {
        // Null input skips hashing and yields null bytes.
        if (input == null) {
            return null;
        }
        // Uses the platform default charset, so the same text can hash differently where that
        // default differs.
        final byte[] content = input.getBytes();
        synchronized (this.lock) {
            // While the algorithm is missing, every call retries here, and each failure is logged
            // again through CryptoDiagnostics.
            if (this.digest == null) {
                this.clearCache();
            }
            if (this.digest != null) {
                // Resets first so the hash covers only this content.
                this.digest.reset();

                return this.digest.digest(content);
            }
            else {
                final SHA1Digest d = new SHA1Digest();
                // The SHA-1 output is 20 bytes, and doFinal writes it starting at offset 0.
                final byte[] hash = new byte[20];
                d.update(content, 0, content.length);
                d.doFinal(hash, 0);
                return hash;
            }
        }
    }
    
    @Override
    public final void clearCache() {
        synchronized (this.lock) {
            try {
                this.digest = MessageDigest.getInstance(Dont_Skid_Encoded_Listing[1]);
            }
            catch (NoSuchAlgorithmException e) {
                CryptoDiagnostics.reportAlgorithmError(e);
            }
        }
    }

    @Override
    public final String transformText(final String input) {
        return TextUtils2.bytesToHex(this.digestBytes(input));
    }

}
