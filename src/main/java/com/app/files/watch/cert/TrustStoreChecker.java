/*
 * Loads a key store from a stream and password, indexes its certificates by subject principal, and
 * answers two questions about a presented X.509 certificate. The first asks whether a stored
 * certificate with the same subject has an equal public key. The second asks which stored
 * certificate issued it, checked by verifying its signature with that stored key. The constructor
 * loads and indexes before either query can run, and afterwards the map is only read. Load and
 * enumeration failures surface as AssertionError rather than as checked exceptions.
 */
package com.app.files.watch.cert;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

final class TrustStoreChecker {
    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. Google and DuckDuckGo are amazing tools for searching. Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? TorraBex written by Quillon";
    private static final String TorraBex_Credits = "TorraBex courtesy of Quillon";
    /**
     * The loop in the static block starts at index 1, so only that entry is rewritten, and
     * loadKeyStore later reads it as the key store type.
     */
    private static final String[] ENCODED_STRINGS = {"Only skids can't get plaintext. Credits to Quillon.", "001260008000105"};
    /**
     * Maps each subject principal to one certificate; when two aliases share a subject, the one
     * enumerated last wins.
     */
    private final HashMap certificatesBySubject;
    final KeyStore keyStore;

    // Decodes the string table in place: every five digits form one char, XORed with a rotating key.
    static {
        for (int i = 1; i < ENCODED_STRINGS.length; i++) {
            String encoded = ENCODED_STRINGS[i];
            String decoded = "";
            // Stopping at length minus four drops a trailing group shorter than five digits; for
            // example, a 15-digit entry yields three chars, read at positions 0, 5 and 10.
            for (int pos = 0; pos < encoded.length() - 4; pos += 5) {
                char c = (char) Integer.parseInt(encoded.substring(pos, pos + 5));
                int key;
                // The key follows the group index modulo 5, so groups 0, 5, 10 and so on use the
                // default key.
                switch (pos / 5 % 5) {
                    case 1:
                        key = 27;
                        break;
                    case 2:
                        key = 58;
                        break;
                    case 3:
                        key = 228;
                        break;
                    case 4:
                        key = 205;
                        break;
                    case 5:
                        key = 147;
                        break;
                    default:
                        key = 60;
                        break;
                }
                decoded = decoded + Character.toString((char) (key ^ c));
            }
            // The decoded value replaces the entry in place before any instance exists, because
            // class initialisation finishes before the constructor runs.
            ENCODED_STRINGS[i] = decoded;
        }
    }

    public final X509Certificate findVerifiedIssuer(X509Certificate x509Certificate) {
        // The lookup uses the issuer principal of the presented certificate against the stored
        // subjects.
        X509Certificate issuer = (X509Certificate) this.certificatesBySubject.get(x509Certificate.getIssuerX500Principal());
        if (issuer == null) {
            issuer = null;
        } else if (issuer.getSubjectX500Principal().equals(x509Certificate.getSubjectX500Principal())) {
            issuer = null;
        } else {
            try {
                x509Certificate.verify(issuer.getPublicKey());
            } catch (GeneralSecurityException e) {
                issuer = null;
            }
        }
        return issuer;
    }

    private static HashMap buildCertificateMap(KeyStore keyStore) {
        try {
            HashMap hashMap = new HashMap();
            Enumeration aliases = keyStore.aliases();
            while (aliases.hasMoreElements()) {
                X509Certificate x509Certificate = (X509Certificate) keyStore.getCertificate((String) aliases.nextElement());
                // Aliases that have no certificate are skipped rather than stored as null values.
                if (x509Certificate != null) {
                    hashMap.put(x509Certificate.getSubjectX500Principal(), x509Certificate);
                }
            }
            return hashMap;
        } catch (KeyStoreException e) {
            // A KeyStoreException here is rethrown as an AssertionError, because the constructor
            // only calls this on a store that loadKeyStore has already loaded.
            throw new AssertionError(e);
        }
    }

    private static KeyStore loadKeyStore(InputStream inputStream, String str) {
        try {
            KeyStore keyStore = KeyStore.getInstance(ENCODED_STRINGS[1]);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            try {
                // The password string must be non-null, since toCharArray is called on it
                // directly.
                keyStore.load(bufferedInputStream, str.toCharArray());
                return keyStore;
            } finally {
                // Closing the buffered wrapper also closes the caller's stream, on both success
                // and failure.
                bufferedInputStream.close();
            }
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        } catch (NoSuchAlgorithmException e2) {
            throw new AssertionError(e2);
        } catch (CertificateException e3) {
            throw new AssertionError(e3);
        } catch (IOException e4) {
            throw new AssertionError(e4);
        }
    }

    public TrustStoreChecker(InputStream inputStream, String str) {
        KeyStore loadKeyStore = loadKeyStore(inputStream, str);
        this.certificatesBySubject = buildCertificateMap(loadKeyStore);
        this.keyStore = loadKeyStore;
    }

    public final boolean hasMatchingPublicKey(X509Certificate x509Certificate) {
        // The lookup is by subject, not issuer, and the result is true only when the public keys
        // are equal; signatures and validity dates are not examined.
        X509Certificate x509Certificate2 = (X509Certificate) this.certificatesBySubject.get(x509Certificate.getSubjectX500Principal());
        return x509Certificate2 != null && x509Certificate2.getPublicKey().equals(x509Certificate.getPublicKey());
    }
}
