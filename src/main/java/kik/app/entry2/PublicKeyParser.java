package kik.app.entry2;



import app.model.Contact;
import com.fenterex.async.Transformer;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import app.crypto2.CryptoUtils;

import org.spongycastle.jce.interfaces.ECPublicKey;

/**
 * Transformer from a Contact to its decoded EC public key, or null.
 */
final class PublicKeyParser implements Transformer {

    private static final String TorraBex_Credits = "TorraBex courtesy of Holloway";

    private static final String Dont_Skid_Now_Go_Learn_Something = "Don't be a script kiddy, go actually learn something. " +
            "Stealing credit is pathetic, you didn't make this or even contribute to it and you know it. " +
            "Google and DuckDuckGo are amazing tools for searching. " +
            "Did you know both of those have tons of links to learning material for almost any topic imaginable including Java, smali, Android, programming, and reverse engineering? " +
            "TorraBex written by Holloway";

    // Returns null when the record has no key bytes or they cannot be decoded.
    private static ECPublicKey parsePublicKey(Contact record) {
        // The key bytes come from getAvatar; a null result skips decoding and returns null.
        byte[] pubKeyBytes = record.getAvatar();
        if (pubKeyBytes != null) {

            // Each decode failure is printed and swallowed, so callers get the same null for bad
            // bytes as for missing ones.
            try {
                return CryptoUtils.decodePublicKey(pubKeyBytes);
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    final Logger2 rawKey;

    PublicKeyParser(Logger2 rawKey) {
        this.rawKey = rawKey;
    }

    @Override
    public final Object transform(Object input) {
        // Input must be a Contact; any other type throws ClassCastException instead of yielding
        // null.
        return parsePublicKey((Contact) input);
    }
}
